/*
 * Registers the events tab under the screen key "events" and builds a new HostFragment on each
 * call.
 */
package services

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

internal object EventsTab : HasLifecycle {
  override val screenKey: String = "events"

  override fun createFragment(factory: FragmentFactory): Fragment {
    return HostFragment()
  }
}
