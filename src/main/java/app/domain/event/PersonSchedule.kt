/*
 * A ScheduleItem with the same price, status and payment fields as the other schedule types, plus
 * event, venue and region titles.
 */
package app.domain.event

import app.content.EventKind
import app.content.EventStatus
import java.time.ZonedDateTime

data class PersonSchedule(
	override val eventId: Long,
	val minPrice: Int,
	val eventStatus: EventStatus,
	override val startDateTime: ZonedDateTime?,
	val cashback: Int?,
	val linkToPay: String?,
	val promotion: String?,
	val promotions: EventKind?,
	val venueTitle: String,
	val eventTitle: String,
	val regionTitle: String,
) : ScheduleItem()
