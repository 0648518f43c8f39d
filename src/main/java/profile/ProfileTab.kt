/*
 * Navigation tab that creates a new ProfileScreen and identifies itself by a fixed tag.
 */
package profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.NavTab

/**
 * Таб Профиля.
 */
object ProfileTab : NavTab {

    private val TAG = "mts_profile"

    override fun createFragment(factory: FragmentFactory): Fragment = ProfileScreen()

    override fun tag(): String = TAG
}
