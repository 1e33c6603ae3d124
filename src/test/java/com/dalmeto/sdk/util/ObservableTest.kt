/*
 * Checks how often each observable value holder calls its listener when it is set to equal and
 * changed values, and how the remembered ViewState delegates report changes to their state. The
 * notified counter is shared across the three holders in the first test, so each assert carries
 * forward the earlier count; debugMode is switched on in one test and switched off again after
 * every test.
 */
package com.dalmeto.sdk.util

import com.dalmeto.sdk.util.ui.ForceUpdateObservable
import com.dalmeto.sdk.util.ui.LazyValueObservable
import com.dalmeto.sdk.util.ui.ValueObservable
import com.dalmeto.sdk.util.ui.ViewState
import com.dalmeto.sdk.util.ui.debugMode
import com.dalmeto.sdk.util.ui.rememberAlways
import com.dalmeto.sdk.util.ui.rememberState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObservableTest {
    @After
    fun tearDown() = debugMode(false)

    @Test
    fun valueNotifiesOnChangeForceUpdateAlwaysLazyReadsOnce() {
        var notified = 0
        val value = ValueObservable(1) { notified++ }
        // The first set repeats the initial 1 and the third repeats 2, so only the change from 1
        // to 2 notifies.
        value.set(1); value.set(2); value.set(2)
        assertEquals(2, value.get())
        assertEquals(1, notified)

        val force = ForceUpdateObservable(1) { notified++ }
        // ForceUpdateObservable notifies on every set, even when the value is equal, which takes
        // the shared count from 1 to 3.
        force.set(1); force.set(1)
        assertEquals(3, notified)

        var produced = 0
        val lazy = LazyValueObservable(lazy { produced++; "a" }) { notified++ }
        assertEquals(0, produced)
        // Setting the value the lazy would produce evaluates the lazy exactly once and does not
        // notify, so produced becomes 1 and notified stays 3.
        lazy.set("a")
        assertEquals("a", lazy.get())
        assertEquals(1, produced)
        assertEquals(3, notified)
    }

    @Test
    fun rememberedStatesTellTheirViewStateOfChanges() {
        debugMode(true)
        val state = object : ViewState {
            var changes = 0
            override fun onStateChanged() {
                changes++
            }
        }
        var count: Int by state.rememberState(0)
        val always = state.rememberAlways("x")
        // count = 0 matches the initial value and does not count; count = 1 and always.set("x")
        // each reach onStateChanged, which gives 2 changes.
        count = 0; count = 1
        always.set("x")
        assertEquals(1, count)
        assertEquals(2, state.changes)
    }
}
