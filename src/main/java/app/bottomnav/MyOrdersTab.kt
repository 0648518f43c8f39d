/*
 * Describes the My Orders bottom tab: its screen key is the section's BI name, and its fragment
 * comes from TabFragment's default factory for that section.
 */
package app.bottomnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.BiSection
import navigation.HasLifecycle

object MyOrdersTab: HasLifecycle {

    private val tabName: String = BiSection.MyOrders.biName

    override fun createFragment(factory: FragmentFactory): Fragment {
        return TabFragment.factory.createDefault(
            biSection = BiSection.MyOrders,
        )
    }

    override fun screenKey(): String {
        return tabName
    }
}
