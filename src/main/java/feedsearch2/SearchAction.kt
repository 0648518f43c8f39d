/*
 * Lists the navigation events of the search feature: going back, running a search with a query,
 * category, sorting, events and filters, and selecting filters under a key.
 */
package feedsearch2

import app.dto.KeyedTitle
import app.content.Filter3
import app.content.CompositeFilter
import app.content.Event
import navigation.NavEvent

internal sealed interface SearchAction : NavEvent {
    data object NavigateBack : SearchAction

    class SearchRequested(
        val query: String?,
        val category: CompositeFilter?,
        val sorting: KeyedTitle?,
        val events: List<Event>,
        val filters: List<Filter3>,
    ) : SearchAction

    class SelectFilters(val key: Long, private val filters: List<String>) :
        SearchAction
}
