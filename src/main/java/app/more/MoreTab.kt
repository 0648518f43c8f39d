/*
 * Registers the more tab under the key "more". It builds a new ShellFragment on every call and
 * ignores the supplied fragment factory.
 */
package app.more

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object MoreTab : HasLifecycle {
    override val screenKey: String = "more"

    override fun createFragment(factory: FragmentFactory): Fragment {
        return ShellFragment()
    }
}
