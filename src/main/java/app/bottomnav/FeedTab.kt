/*
 * Navigation entry for the Feed tab, keyed by that item's biName. It builds a TabFragment for
 * BottomItem.Feed and ignores the factory.
 */
package app.bottomnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.BottomItem
import navigation.HasLifecycle

object FeedTab : HasLifecycle {
    override val key = BottomItem.Feed.biName

    override fun createFragment(factory: FragmentFactory): Fragment {
        return TabFragment.create(BottomItem.Feed)
    }
}
