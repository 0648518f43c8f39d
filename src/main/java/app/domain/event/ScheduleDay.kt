/*
 * Pairs a calendar date with its list of schedule items.
 */
package app.domain.event

import java.time.LocalDate

data class ScheduleDay(
	val day: LocalDate,
	val schedules: List<ScheduleItem>
)
