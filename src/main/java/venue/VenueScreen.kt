package venue

import androidx.fragment.app.FragmentFactory
import content.Venue
import deeplink.AppLink
import navigation.HasLifecycle

class VenueScreen(
    private val venue: Venue,
    private val source: AppLink? = null,
) : HasLifecycle {
    override fun createFragment(factory: FragmentFactory): VenueFragment {
        return VenueFragment.newInstance(venue, source)
    }

    /**
     * The same key for every venue, whichever venue is shown.
     */
    override val screenKey = "venue"
}
