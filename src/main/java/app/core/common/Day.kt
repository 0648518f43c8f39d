/*
 * Immutable calendar cell with display names, weekend, highlight and selection flags, date and
 * key.
 */
package app.core.common

import java.time.LocalDate

data class Day(
    val name: String,
    val dayName: String,
    val isWeekend: Boolean,
    val highlighted: Boolean,
    val selected: Boolean,
    val localDate: LocalDate,
    val key: String,
)
