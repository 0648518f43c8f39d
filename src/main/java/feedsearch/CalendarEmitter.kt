/*
 * Emits a filters-changed effect when the calendar is shown, and IgnoredEffect otherwise.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Effect>.emitCalendar(
    state: State,
    showCalendar: Boolean
) {
    if (showCalendar) {
        // The "Date" entry is split out: the other filters, then its value, or an empty string
        // when no Date filter exists.
        emit(Effect.FiltersChangedEffect(
            state.filters.filterNot { it.key == "Date"},
            state.filters.find { it.key == "Date" }?.value ?: ""
        ))
    } else emit(
        Effect.IgnoredEffect
    )
}
