/*
 * Bundles the query, filters, sorting and initial events that seed the search-result feature's
 * view model.
 */
package feedsearch

import app.content.CompositeFilter
import app.content.Event
import app.content.Filter3
import app.content.SortOption

data class FeatureDeps(
    val query: String,
    val compositeFilter: CompositeFilter?,
    val sorting: SortOption?,
    val initialItems: List<Event>,
    val filters: List<Filter3>,
    val isFeedFilter: Boolean
)
