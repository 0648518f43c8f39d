package personevents

import androidx.fragment.app.FragmentFactory
import app.domain.event.ScheduleDay
import navigation.HasLifecycle

/**
 * A person's schedule: [title] and [subtitle] carry the period's first and last day (ISO dates) as
 * the person page sends them.
 */
class PersonEventsScreen(
    private val eventId: Int,
    private val eventTitle: String,
    private val title: String? = null,
    private val subtitle: String? = null,
    private val schedules: List<ScheduleDay> = emptyList()
) : HasLifecycle {

    override val key: String = "person_events"

    /**
     * Each call builds a new fragment from the values captured when this screen was constructed.
     */
    override fun createFragment(factory: FragmentFactory): PersonScheduleFragment {
        return PersonScheduleFragment.create(
            personId = eventId,
            title = eventTitle,
            from = title,
            to = subtitle,
            schedules = schedules
        )
    }
}
