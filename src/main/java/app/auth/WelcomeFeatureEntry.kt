/*
 * Exposes the welcome screen under key "welcome", building a new WelcomeFragment on every call
 * without using the factory.
 */
package app.auth

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object WelcomeFeatureEntry : HasLifecycle {
    override val key: String = "welcome"

    override fun createComponent(factory: FragmentFactory): WelcomeFragment {
        return WelcomeFragment()
    }
}
