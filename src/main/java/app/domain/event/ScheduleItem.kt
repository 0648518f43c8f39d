/*
 * Sealed base for schedule entries, exposing an event id and nullable start time.
 */
package app.domain.event

import java.time.ZonedDateTime

sealed class ScheduleItem {
	abstract val eventId: Long
	abstract val startDateTime: ZonedDateTime?
}
