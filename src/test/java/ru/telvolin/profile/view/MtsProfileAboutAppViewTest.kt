/*
 * Checks which cells MtsProfileAboutAppView lists. Without a listener it shows only the
 * all-services cell. Once a listener gives a support click handler but no about-app handler, a
 * support cell appears before it, and clicking that cell reaches the handler.
 */
package ru.telvolin.profile.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.cells.MTSCell
import testing.themedActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MtsProfileAboutAppViewTest {

    @Test
    fun supportAndAboutAreListedOnlyWhenTheHostHandlesThemAndAllServicesComesLast() {
        val activity = themedActivity()
        val view = MtsProfileAboutAppView(activity)
        val allServices = activity.getString(R.string.mts_profile_all_services_mts)
        assertEquals(listOf(allServices), cells(view).map { it.title })

        var supportClicks = 0
        view.setListener(object : MtsProfileAboutAppView.Listener {
            override val onSupportClick = View.OnClickListener { supportClicks++ }
            override val onAboutAppClick: View.OnClickListener? = null
        })

        val shown = cells(view)
        assertEquals(listOf(activity.getString(R.string.mts_profile_support), allServices), shown.map { it.title })
        // Runs the main-looper work due within one second before the click is performed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shown[0].performClick()
        assertEquals(1, supportClicks)
    }

    /**
     * Collects MTSCell views depth first in child order, so the list keeps the tree's order; a
     * cell's own children are not searched.
     */
    private fun cells(view: View): List<MTSCell> = when (view) {
        is MTSCell -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cells(view.getChildAt(it)) }
        else -> emptyList()
    }
}
