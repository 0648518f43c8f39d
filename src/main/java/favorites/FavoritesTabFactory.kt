/*
 * Registers the favorites tab under its screen key and builds a new FavoritesFragment on every
 * call.
 */
package favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object FavoritesTabFactory : HasLifecycle {
	override val screenKey = "favorites"
	
	override fun createFragment(factory: FragmentFactory): Fragment = FavoritesFragment()
	
}
