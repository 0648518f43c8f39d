/*
 * Emits a single effect: NoInternetMore when hasEvents is true, otherwise NoInternet.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector
import feedsearch.SearchResultFeature.Effect

internal suspend fun FlowCollector<Effect>.emitShowInitialState(hasEvents: Boolean) = emit(
    if (hasEvents) Effect.NoInternetMore else Effect.NoInternet
)
