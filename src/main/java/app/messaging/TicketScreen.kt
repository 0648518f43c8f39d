/*
 * Describes the documents viewer screen by a fixed key and builds a TicketFragment for its ticket
 * URL without using the given factory.
 */
package app.messaging

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class TicketScreen(private val ticketUrl: String) : HasLifecycle {

  override val screenKey = "documents_viewer"

  override fun createFragment(factory: FragmentFactory): Fragment {
      return TicketFragment.create(ticketUrl)
  }

  companion object
}
