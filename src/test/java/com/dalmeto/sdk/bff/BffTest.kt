/*
 * Checks the client's result codes in three cases: a call to the local server after the game host
 * starts, a call on the uninitialized client, and a call to a port where nothing listens. The last
 * also checks that the error text follows the default locale.
 */
package com.dalmeto.sdk.bff

import com.bratetia.x3.example.GameHost
import com.dalmeto.sdk.bff.internal.UninitializedClient
import com.dalmeto.sdk.discord.xsdk.ClientConfig
import com.dalmeto.server.BffServer
import java.net.ServerSocket
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs: a call end to end, a call before the client is built, a failed connection. */
@RunWith(RobolectricTestRunner::class)
class BffTest {
    @Test
    fun callIsSignedEncryptedAnsweredAndReadAsResult() = runBlocking {
        BffServer.start()
        GameHost(System.out).start(emptyMap())

        val result = Bff.client.create(ClientConfig::class.java).discordRefresh("n1", "t1")

        assertEquals(0, result.code)
        // The token access-n1-t1 is built from both arguments, which shows that n1 and t1 arrived
        // intact.
        assertEquals(mapOf("access_token" to "access-n1-t1"), result.data!!["oauth"])
    }

    @Test
    fun callBeforeTheClientIsBuiltAnswersMinus14() = runBlocking {
        val result = UninitializedClient.create(ClientConfig::class.java).init()

        assertEquals(-14, result.code)
        assertEquals("初始化未调用", result.info)
    }

    @Test
    fun failedConnectionAnswersMinus12WithItsLocalizedText() = runBlocking {
        // Port 0 binds a free port and closing the socket at once leaves it unbound, so the
        // connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        val config = Bff.client.newBuilder().setBaseUrl("http://127.0.0.1:$port/").build().create(ClientConfig::class.java)

        assertEquals(-12, config.init().code)
        assertEquals("Network error, please check your connection", config.init().info)
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        // The locale is restored in finally so a failed assertion can't leave Chinese text for
        // later tests in this JVM.
        try {
            assertEquals("网络异常，请检查网络连接", config.init().info)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
