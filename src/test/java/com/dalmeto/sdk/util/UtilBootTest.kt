/*
 * Boots the example game host and checks the util layer: the application object set at app start,
 * the top activity, the front and back stage flag with its listeners, and configuration changes
 * forwarded from the initializer content provider. Lifecycle steps are driven by hand through the
 * instrumentation, so the order of the pause, stop, start and resume calls decides which stage
 * events are seen.
 */
package com.dalmeto.sdk.util

import android.content.res.Configuration
import com.bratetia.x3.example.GameHost
import com.dalmeto.sdk.util.interfaces.OnConfigurationChangedListener
import com.dalmeto.sdk.util.internal.InternalActivityLifecycleCallback
import com.dalmeto.sdk.util.internal.InternalComponentCallbacks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger
import androidx.test.platform.app.InstrumentationRegistry

@RunWith(RobolectricTestRunner::class)
class UtilBootTest {
    @Before
    fun newProcess() {
        // each test starts the app anew, but the util objects outlive earlier tests' activities
        (InternalActivityLifecycleCallback::class.java.getDeclaredField("activatedCount")
            .apply { isAccessible = true }.get(InternalActivityLifecycleCallback) as AtomicInteger).set(0)
    }

    @Test
    fun bootFromAppStartKeepsTopActivityStagesAndConfigurationChanges() {
        val host = GameHost(System.out)
        host.start(mapOf())
        // the provider the manifest declares was created at app start
        assertSame(RuntimeEnvironment.getApplication(), SdkUtil.app)
        // host.run with "call" returns the static method's result, which must be the very activity
        // the host launched.
        assertSame(host.activity, host.run("call com.dalmeto.sdk.util.Apps.getTopActivity"))
        assertEquals(true, host.run("call com.dalmeto.sdk.util.Apps.getFrontStage"))

        val stages = mutableListOf<Boolean>()
        // The listener is registered after launch, so it sees no initial true, only the changes
        // that follow.
        registerOnStageChangedListener { stages += it }
        // the user leaves the game and comes back
        val android = InstrumentationRegistry.getInstrumentation()
        // Pause then stop must leave backStage true; start then resume brings the app back, so the
        // listener records false then true.
        android.callActivityOnPause(host.activity)
        android.callActivityOnStop(host.activity)
        assertEquals(true, backStage)
        android.callActivityOnStart(host.activity)
        android.callActivityOnResume(host.activity)
        assertEquals(listOf(false, true), stages)

        val changes = mutableListOf<Configuration>()
        InternalComponentCallbacks.registerOnConfigurationChangedListener(object : OnConfigurationChangedListener {
            override fun onConfigurationChanged(newConfig: Configuration, diff: Int) {
                changes += newConfig
            }
        })
        // the device turns: Android tells the app's providers
        RuntimeEnvironment.setQualifiers("+land")
        val app = RuntimeEnvironment.getApplication()
        // The provider is looked up by its authority, and its onConfigurationChanged is called
        // directly with a copy of the landscape configuration; single() requires exactly one
        // forwarded change.
        val boot = app.contentResolver.acquireContentProviderClient("com.bratetia.x3.pppc.util.initializer")!!.localContentProvider!!
        boot.onConfigurationChanged(Configuration(app.resources.configuration))
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, changes.single().orientation)
    }
}
