/*
 * Immutable value that pairs a date and its display labels with that day's schedule items, and
 * whose toString prints them under the name "Day".
 */
package app.core.common

import java.time.LocalDate

data class DayWithSchedules(
    val dayOfMonth: String,
    val dayOfWeek: String,
    val isWeekend: Boolean,
    val localDate: LocalDate,
    val schedules: List<ScheduleItem>,
) {
    // Printed under the short name "Day"
    override fun toString(): String =
        "Day(dayOfMonth=$dayOfMonth, dayOfWeek=$dayOfWeek, isWeekend=$isWeekend, localDate=$localDate, schedules=$schedules)"
}
