/*
 * Checks that Card, Badge and Switch take their colours, drawables and sizes from design
 * resources. The card is built under the themed context; the badge is attached to a themed
 * activity before it is read; the switch is built with null attributes to test its defaults.
 * Colours are compared as ints resolved with ContextCompat.
 */
package ru.telvolin.design

import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class SurfacesTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun cardTakesTheColourOfItsSurfaceAttribute() {
        // A backgroundState value of "2" is expected to map to SurfaceVariant.GREY.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.backgroundState, "2").build()
        val card = Card(context, attrs)

        assertEquals(SurfaceVariant.GREY, card.backgroundState)
        // The card's background is a ColorStateList, so its default colour is what gets compared.
        assertEquals(ContextCompat.getColor(context, R.color.grey), card.cardBackgroundColor.defaultColor)
        // Setting the property afterwards must recolour the card as well.
        card.backgroundState = SurfaceVariant.INVERTED
        assertEquals(ContextCompat.getColor(context, R.color.inverted), card.cardBackgroundColor.defaultColor)
    }

    @Test
    fun badgeAndSwitchWearTheDesignDrawables() {
        val activity = themedActivity()
        val badge = Badge(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(badge)
        assertTrue(badge.background != null)
        // The expected text size is 12sp converted to pixels: with a scaledDensity of 2 it would
        // be 24f.
        assertEquals(12 * activity.resources.displayMetrics.scaledDensity, badge.textSize)

        val switch = Switch(context, null)
        assertTrue(switch.trackDrawable != null && switch.thumbDrawable != null)
        // getDimension returns a float, which is truncated to int to match switchMinWidth.
        assertEquals(context.resources.getDimension(R.dimen.SWITCH_MIN_WIDTH).toInt(), switch.switchMinWidth)
    }
}
