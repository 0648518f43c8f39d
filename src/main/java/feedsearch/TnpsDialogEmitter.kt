/*
 * Emits OpenUrl for a non-null URL, while a null URL emits nothing at all.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector
import feedsearch.SearchResultFeature.Effect

internal suspend fun FlowCollector<Effect>.emitTnpsDialog(url: String?) {
    if (url != null) {
        emit(Effect.OpenUrl(url))
    }
}
