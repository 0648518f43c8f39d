/*
 * Navigation entry for the More tab. Because it is a class, each instance can choose expanded.
 */
package app.bottomnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.BottomItem
import navigation.HasLifecycle

class MoreTab(private val expanded: Boolean = false) : HasLifecycle {

    override val key = BottomItem.More.biName

    override fun createFragment(factory: FragmentFactory): Fragment {
        // expanded is passed as ignoreEmpty. When it is true, the tab does not emit Resumed on
        // resume, even if its child stack is empty.
        return TabFragment.create(BottomItem.More, expanded)
    }
}
