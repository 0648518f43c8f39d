/*
 * Emits one SortingChanged effect carrying the given sort option unchanged.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector
import feedsearch.SearchResultFeature.Effect
import app.content.SortOption

internal suspend fun FlowCollector<Effect>.emitSortType(
    sortOption: SortOption
) {
    emit(Effect.SortingChanged(sortOption))
}
