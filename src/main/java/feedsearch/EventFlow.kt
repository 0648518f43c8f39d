/*
 * Adapts an untyped source flow into a flow of Effects by passing each source item through an
 * EventMapCollector.
 */
package feedsearch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlow(
    private val source: Flow<Any?>,
    private val isLoadingMore: Boolean,
    private val state: State,
    private val processor: SearchResultProcessor
) : Flow<Effect> {
    override suspend fun collect(listener: FlowCollector<Effect>) {
        // Each collection collects the source again, because this flow stores nothing between
        // collectors.
        source.collect(EventMapCollector(listener, isLoadingMore, state, processor))
    }
}
