/*
 * Exposes the about screen under the key "about", building a new HostFragment for each
 * createFragment call.
 */
package about

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object AboutScreen: HasLifecycle {
    override val screenKey: String = "about"
    override fun createFragment(factory: FragmentFactory): Fragment {
        return HostFragment()
    }
}
