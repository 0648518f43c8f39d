/*
 * Tests the bottom TabBar's badges and the TabLayout's custom tab views. The bar is attached to a
 * themed activity and fed a menu, and the looper is idled so the menu items are built; badges are
 * then found inside each item's view by id. The TabLayout is built from an attribute set and given
 * one tab.
 */
package ru.telvolin.design

import android.widget.TextView
import androidx.core.view.children
import app.ui.model.TabStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private val activity = themedActivity()

    @Test
    fun tabBarShowsItsMenuAndCountsOnBadges() {
        val bar = TabBar(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(bar)
        // Inflating the menu posts work, and idling the looper lets the item views exist before
        // findViewById.
        bar.inflateMenu(R.menu.main_tabs)
        ShadowLooper.idleMainLooper()
        val first = bar.menu.children.first().itemId

        // A count of 150 is above the cap, so the badge shows "99+".
        bar.showBadgeCount(first, 150)
        val badge = bar.findViewById<android.view.View>(first).findViewById<TextView>(R.id.badgeView)
        assertEquals("99+", badge.text.toString())
        // A count after a dot badge replaces the dot.
        val second = bar.menu.children.elementAt(1).itemId
        bar.showNotificationBadge(second)
        bar.showBadgeCount(second, 3)
        assertEquals("3", bar.findViewById<android.view.View>(second).findViewById<TextView>(R.id.badgeView).text.toString())
        // A count of 0 removes the badge view altogether, so the lookup returns null instead of a
        // hidden view.
        bar.showBadgeCount(first, 0)
        assertNull(bar.findViewById<android.view.View>(first).findViewById<TextView>(R.id.badgeView))
    }

    @Test
    fun tabLayoutGivesTabsItsTitleViewAndStyle() {
        // A tabType value of "1" is expected to map to TabStyle.BUTTONS.
        val tabs = TabLayout(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.tabType, "1").build())
        assertEquals(TabStyle.BUTTONS, tabs.tabType)
        val tab = tabs.newTab().setText("Все")
        tabs.addTab(tab)
        // Adding a tab must give it a custom view that holds a text1 TextView.
        assertTrue(tab.customView!!.findViewById<TextView>(android.R.id.text1) != null)
    }
}
