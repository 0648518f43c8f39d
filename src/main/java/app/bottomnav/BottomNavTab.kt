/*
 * Navigation entry keyed "bottom_navigation" that returns a new MainFragment on each call,
 * ignoring the factory argument.
 */
package app.bottomnav

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object BottomNavTab : HasLifecycle {
    override val key = "bottom_navigation"

    override fun createFragment(factory: FragmentFactory): MainFragment {
        return MainFragment()
    }
}
