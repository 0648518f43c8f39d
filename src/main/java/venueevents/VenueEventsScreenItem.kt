/*
 * Describes one venue's events screen: it holds the venue's ids, names, event type, optional date
 * range, events and schedule days, and createFragment hands all of them to
 * VenueFragment.newInstance to build the screen.
 */
package venueevents

import androidx.fragment.app.FragmentFactory
import app.content.Event
import app.domain.event.ScheduleDay
import navigation.HasLifecycle

class VenueEventsScreenItem(
    private val venueId: Int,
    private val venueTitle: String,
    private val venueAlias: String,
    private val venueKindAlias: String,
    private val venueEventsType: String,
    private val dateFrom: String?,
    private val dateTo: String?,
    private val events: List<Event>,
    private val schedules: List<ScheduleDay>
) : HasLifecycle {
    /**
     * Every instance has this same key, whichever venue it holds.
     */
    override val screenKey = "venue_events"

    override fun createFragment(factory: FragmentFactory): VenueFragment {
        return VenueFragment.newInstance(
            venueId = venueId,
            venueTitle = venueTitle,
            venueAlias = venueAlias,
            venueKindAlias = venueKindAlias,
            venueEventsType = venueEventsType,
            dateFrom = dateFrom,
            dateTo = dateTo,
            events = events,
            schedules = schedules
        )
    }
}
