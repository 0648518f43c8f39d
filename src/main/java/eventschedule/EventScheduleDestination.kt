/*
 * Describes the event schedule screen as a navigation target. It holds the event's values and
 * builds the schedule fragment from them when the screen is opened.
 */
package eventschedule

import androidx.fragment.app.FragmentFactory
import app.content.EventStatus
import navigation.HasLifecycle

class EventScheduleDestination(
    private val externalId: Long,
    private val title: String,
    private val linkToPay: String,
    private val eventId: Int,
    private val eventStatus: EventStatus
) : HasLifecycle {
    /** The event screen's route passes the same values in its action's order. */
    constructor(linkToPay: String, eventStatus: EventStatus, eventId: Int, externalId: Long, title: String) :
        this(externalId, title, linkToPay, eventId, eventStatus)

    /**
     * Every instance reports this same fixed key, whatever event it carries.
     */
    override val screenKey: String = "event_schedule"

    /**
     * eventId is passed fourth here to match newInstance's parameter order, which differs from
     * this class's constructor order.
     */
    override fun createFragment(factory: FragmentFactory) =
        EventScheduleFragment.newInstance(externalId, title, linkToPay, eventId, eventStatus)
}
