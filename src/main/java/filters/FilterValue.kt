/*
 * Lists the kinds of value a filter can hold: none, a date range, a string key, or all values.
 */
package filters

import java.time.LocalDate

sealed interface FilterValue {

    object NoValue : FilterValue

    data class DateRange(
        val from: LocalDate,
        val to: LocalDate,
    ) : FilterValue

    data class Key(
        val value: String,
    ) : FilterValue

    object AllValues : FilterValue
}
