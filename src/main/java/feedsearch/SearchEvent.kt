/*
 * Defines the navigation events the search screen sends, each a NavEvent, covering a reset, filter
 * and sorting changes, and opening a tnpsUrl.
 */
package feedsearch

import app.content.Filter3
import app.content.SortOption
import app.core.common.Month2
import navigation.NavEvent
import app.dto.KeyedTitle

interface SearchEvent : NavEvent {
    object Reset : SearchEvent

    class QueryFilters(
        val filters: List<Filter3>,
        val sortingOrder: KeyedTitle?,
        val query: String?
    ) : SearchEvent

    /**
     * calendarOnly and calendarItems are private, so only this class's own code can read them.
     */
    class CalendarFilters(
        val filters: List<Filter3>,
        val sortingOrder: KeyedTitle?,
        val query: String?,
        private val calendarOnly: Boolean,
        private val calendarItems: List<Month2>
    ) : SearchEvent

    /**
     * Carries the full list of options together with the chosen one, which may be null.
     */
    class SortingChange(val sortingList: List<SortOption>, val sorting: SortOption?) : SearchEvent

    class TnpsOpen(val tnpsUrl: String) : SearchEvent

    class TimedFilters(val timestamp: Long, private val filters: List<String>) : SearchEvent
}
