/*
 * Checks the gson helpers: splitPath turns a dotted path with bracketed indices into steps,
 * evaluatePath walks those steps from a receiver through maps and lists, string and int read a
 * path or key directly, and convert either parses JSON text into a typed value or serialises a
 * value. The path test reads a config fixture parsed once per test instance; the number test
 * parses its own map.
 */
package com.dalmeto.sdk.util

import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.evaluatePath
import com.dalmeto.sdk.util.gson.int
import com.dalmeto.sdk.util.gson.json
import com.dalmeto.sdk.util.gson.splitPath
import com.dalmeto.sdk.util.gson.string
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonTest {
    /**
     * convert returns null on bad JSON, so the !! makes a broken fixture fail while the test class
     * is being built.
     */
    private val config: Map<String, Any?> =
        """{"config":{"discord":{"appid":"42","buttons":[{"label":"a"},{"label":"b"}]}},"n":7}""".convert()!!

    @Test
    fun pathStepsWalkMapsAndListsFromTheReceiver() {
        // A bracketed index becomes an Int step, so buttons[1] yields "buttons" then 1, and index
        // 1 picks the second button, whose label is "b".
        assertEquals(listOf("config", "discord", "buttons", 1, "label"), splitPath("config.discord.buttons[1].label"))
        assertEquals("b", config.evaluatePath(*splitPath("config.discord.buttons[1].label").toTypedArray()))
        assertEquals("b", config.string("config.discord.buttons[1].label"))
        // a missing key, a step into a value that is no map or list, and a null receiver give null
        assertNull(config.evaluatePath("config", "nope", "x"))
        // "n" holds the number 7, so stepping "x" into it gives null instead of throwing.
        assertNull(config.evaluatePath("n", "x"))
        assertNull(null.evaluatePath("config"))
    }

    @Test
    fun convertKeepsWholeNumbersWholeAndFailsToNull() {
        // 3000000000 is above Int.MAX_VALUE (2147483647), so it must come back as a Long, while 42
        // fits and stays an Int and 1.5 stays a Double.
        val map: Map<String, Any?> = """{"i":42,"l":3000000000,"d":1.5}""".convert()!!
        assertEquals(42, map["i"])
        assertEquals(3000000000L, map["l"])
        assertEquals(1.5, map["d"])
        assertEquals(42, map.int("i"))
        // a String target gives the JSON text; bad JSON gives null; null gives ""
        assertEquals("""{"a":1}""", mapOf("a" to 1).convert(String::class.java))
        assertNull("{oops".convert<Map<String, Any?>>())
        assertEquals("", null.json)
    }
}
