/*
 * Singleton keyed "support" whose createFragment ignores the factory and returns a new
 * SupportFragment on each call.
 */
package app.di7

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object SupportFeature : HasLifecycle {

    override val key: String = "support"

    override fun createFragment(factory: FragmentFactory): Fragment = SupportFragment()
}
