/*
 * Checks the adapted contexts: a transformer chain sized to a design short edge is turned into a
 * context with scaled density and screen size, while the app's own resources keep density 1. The
 * default qualifiers give a 320 x 470 dp screen at mdpi, so pixels equal dp. Further tests cover a
 * context with no width, a minimum aspect ratio cut, following the default locale, and trimming a
 * large screen.
 */
package com.dalmeto.sdk.util

import com.dalmeto.sdk.util.i18n.localize
import com.dalmeto.sdk.util.ui.DesignContext
import com.dalmeto.sdk.util.ui.ResTransformer
import com.dalmeto.sdk.util.ui.WidthAdapter
import com.dalmeto.sdk.util.ui.adapt2
import com.dalmeto.sdk.util.ui.adaptShortEdge
import com.dalmeto.sdk.util.ui.createAdaptContext
import com.dalmeto.sdk.util.ui.dp
import com.dalmeto.sdk.util.ui.minAspectRatio
import com.dalmeto.sdk.util.ui.px
import com.dalmeto.sdk.util.ui.trim
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
class UiAdaptTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the starting default locale so tearDown can restore it after the French test.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() = Locale.setDefault(locale)

    @Test
    fun shortEdgeSetsTheDensityAndTheAppKeepsItsOwn() {
        // A 320 px short edge over a design edge of 160 gives density 2, so the 470 px height
        // becomes 235 dp.
        val ctx = ResTransformer.Default.adaptShortEdge(160).createAdaptContext(app)
        assertEquals(2f, ctx.resources.displayMetrics.density)
        assertEquals(160, ctx.resources.configuration.screenWidthDp)
        assertEquals(235, ctx.resources.configuration.screenHeightDp)
        // 10.dp scales by the density of 2 into 20 px, while 10.px stays 10 whatever the density.
        assertEquals(20, 10.dp.calcDimen(ctx))
        assertEquals(10, 10.px.calcDimen(ctx))
        assertEquals(1f, app.resources.displayMetrics.density)

        val design = DesignContext(app, WidthAdapter(160))
        assertEquals(2f, design.resources.displayMetrics.density)
    }

    @Test
    fun aContextWithNoScreenSizeTakesTheDisplays() {
        val base = app.createConfigurationContext(app.resources.configuration)
        // With the width zeroed on this context, the density still comes out 2, so the screen size
        // is taken from the display.
        base.resources.displayMetrics.widthPixels = 0
        val ctx = ResTransformer.Default.adaptShortEdge(160).createAdaptContext(base)
        assertEquals(2f, ctx.resources.displayMetrics.density)
    }

    @Test
    fun aSquarerScreenIsCutToTheMinimumAspectRatio() {
        // 470 x 320 is squarer than 16:9, so the short edge counts as 470 * 9 / 16 = 264
        val ctx = ResTransformer.Default.minAspectRatio(16, 9).adaptShortEdge(132).createAdaptContext(app)
        // 470 * 9 / 16 = 264.375, which is kept as 264 px; 264 over the design edge of 132 again
        // gives density 2.
        assertEquals(264, ctx.resources.displayMetrics.widthPixels)
        assertEquals(2f, ctx.resources.displayMetrics.density)
    }

    @Test
    fun adaptedContextsFollowTheAppLocale() {
        Locale.setDefault(Locale.FRENCH)
        assertEquals("fr", app.adapt2().resources.configuration.locales[0].language)
        assertEquals("fr", app.localize().resources.configuration.locales[0].language)
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp-mdpi")
    fun trimCutsOnlyLargeScreens() {
        // On a 700 x 1000 dp mdpi screen, trim(400) reports both pixel dimensions as 400.
        val ctx = app.trim(400)
        assertEquals(400, ctx.resources.displayMetrics.widthPixels)
        assertEquals(400, ctx.resources.displayMetrics.heightPixels)
    }
}
