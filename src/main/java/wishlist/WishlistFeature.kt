/*
 * Registers the wishlist screen under the key "wishlist"; createFragment ignores the factory and
 * builds MainFragment directly.
 */
package wishlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object WishlistFeature : HasLifecycle {

    override val screenKey = "wishlist"

    override fun createFragment(factory: FragmentFactory): Fragment = MainFragment()
}
