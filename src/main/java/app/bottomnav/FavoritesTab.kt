/*
 * Navigation entry for the Favorites tab, keyed by that item's biName. It builds a TabFragment for
 * BottomItem.Favorites and ignores the factory.
 */
package app.bottomnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.BottomItem
import navigation.HasLifecycle

object FavoritesTab : HasLifecycle {
    override val key = BottomItem.Favorites.biName

    override fun createFragment(factory: FragmentFactory): Fragment {
        return TabFragment.create(BottomItem.Favorites)
    }
}
