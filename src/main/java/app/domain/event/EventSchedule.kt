/*
 * A ScheduleItem carrying price, status, cashback, payment and promotion fields plus the venue
 * title, but no event title.
 */
package app.domain.event

import app.content.EventKind
import app.content.EventStatus
import java.time.ZonedDateTime

data class EventSchedule(
	override val eventId: Long,
	val minPrice: Int,
	val eventStatus: EventStatus,
	override val startDateTime: ZonedDateTime?,
	val cashback: Int?,
	val linkToPay: String?,
	val promotion: String?,
	val promotions: EventKind?,
	val venueTitle: String,
) : ScheduleItem()
