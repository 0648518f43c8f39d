/*
 * Searches catalog events by query, filters and an optional sort, one skip/take page per call,
 * each emitted as a Result.
 */
package app.data.api

import app.content.Event
import app.content.Filter2
import app.content.SortOption
import kotlinx.coroutines.flow.Flow

interface CatalogSearch {
    fun searchCatalog(
        query: String,
        filters: List<Filter2>,
        take: Int,
        skip: Int,
        sort: SortOption?,
    ): Flow<Result<Pair<List<Event>, Boolean>>>
}
