/*
 * Navigation screen registered under the fixed key venue_details, whose fragment is built from the
 * given venue.
 */
package venuedetails

import androidx.fragment.app.FragmentFactory
import app.content.Venue2
import navigation.HasLifecycle

class VenueDetailsScreen(private val venue: Venue2) : HasLifecycle {
    override val key = "venue_details"

    override fun createFragment(factory: FragmentFactory) = VenueFragment.newInstance(venue)
}
