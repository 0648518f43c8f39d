/*
 * Narrows a stream of renderer states to Content states only. Each collect call starts a new
 * collection of the source.
 */
package feedsearch2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Фильтрация флоу состояний, оставляем только State.Content
 */
internal class EventsButtonEventFlow(val source: Flow<FeedSearchRenderer.State>) : Flow<FeedSearchRenderer.State.Content> {
    override suspend fun collect(collector: FlowCollector<FeedSearchRenderer.State.Content>) {
        source.collect {
            // Other states are dropped and replaced by nothing, so downstream waits until a
            // Content state arrives.
            if (it is FeedSearchRenderer.State.Content) {
                collector.emit(it)
            }
        }
    }
}
