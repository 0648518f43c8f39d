package app.bottomnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.BottomItem
import navigation.HasLifecycle

object OnlineTab : HasLifecycle {
    override val key = BottomItem.Online.biName

    /**
     * Ignores the factory; each call builds a new Online tab.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TabFragment.create(BottomItem.Online)
    }
}
