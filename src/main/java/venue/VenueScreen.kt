/*
 * Describes the venue screen for navigation, holding a venue and an optional app link and turning
 * them into a VenueFragment when asked.
 */
package venue

import androidx.fragment.app.FragmentFactory
import app.content.Venue
import app.deeplink.AppLink2 as AppLink
import navigation.HasLifecycle

class VenueScreen(
    private val venue: Venue,
    private val source: AppLink? = null,
) : HasLifecycle {
    override fun createFragment(factory: FragmentFactory): VenueFragment {
        return VenueFragment.newInstance(venue, source)
    }

    override val key = "venue"
}
