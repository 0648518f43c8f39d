/*
 * Emits a single effect: LoadingMore when hasEvents is true, otherwise Loading.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector
import feedsearch.SearchResultFeature.Effect

internal suspend fun FlowCollector<Effect>.emitShowOptionState(hasEvents: Boolean) = emit(
    if (hasEvents) Effect.LoadingMore else Effect.Loading
)
