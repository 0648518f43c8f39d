package personevents

import androidx.fragment.app.FragmentFactory
import app.domain.event.ScheduleDay
import navigation.HasLifecycle

class PersonEventsScreen(
    private val personId: Int,
    private val title: String,
    private val subtitle: String?,
    private val location: String?,
    private val schedules: List<ScheduleDay>
) : HasLifecycle {

    override val screenName: String = "person_events"

    /**
     * Each call builds a new fragment from the values captured when this screen was constructed.
     */
    override fun create(factory: FragmentFactory): PersonScheduleFragment {
        return PersonScheduleFragment.newInstance(
            personId = personId,
            title = title,
            subtitle = subtitle,
            location = location,
            schedules = schedules
        )
    }
}
