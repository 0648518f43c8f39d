/*
 * Defines the display-ready schedule row in three variants, which mapDays builds from the domain
 * schedules. Every variant shares the formatted start time, the full start stamp, the price, the
 * payment link and the event id, and each adds the titles its own screen needs.
 */
package app.core.common

import app.content.EventKind
import app.content.EventStatus

sealed class ScheduleItem {
    /**
     * Clock time as HH:mm, or empty when the source schedule has no start.
     */
    abstract val time: String
    /**
     * Date and time as yyyy-MM-dd HH:mm, empty in the same case as time.
     */
    abstract val startDayTime: String
    /**
     * Filled from the domain minPrice, so it is the lowest price, not a fixed one.
     */
    abstract val price: Int
    abstract val linkToPay: String?
    abstract val eventId: Long

    data class VenueSchedule(
        override val time: String,
        override val startDayTime: String,
        override val price: Int,
        override val eventId: Long,
        val eventStatus: EventStatus,
        override val linkToPay: String?,
        val cashback: Int?,
        val promotion: String?,
        val eventTitle: String,
        val promotions: EventKind?

    ) : ScheduleItem()

    /**
     * The only variant that carries venue, event and region titles together.
     */
    data class PersonSchedule(
        override val time: String,
        override val startDayTime: String,
        override val price: Int,
        override val eventId: Long,
        val eventStatus: EventStatus,
        override val linkToPay: String?,
        val cashback: Int?,
        val promotion: String?,
        val promotions: EventKind?,
        val venueTitle: String,
        val eventTitle: String,
        val regionTitle: String
    ) : ScheduleItem()

    data class EventSchedule(
        override val time: String,
        override val startDayTime: String,
        override val price: Int,
        override val eventId: Long,
        val eventStatus: EventStatus,
        override val linkToPay: String?,
        val cashback: Int?,
        val promotion: String?,
        val venueTitle: String,
        val promotions: EventKind?
    ) : ScheduleItem()

}
