/*
 * Builds a cold flow that, when collected, sends each source item through a LikeEventCollector
 * that emits into this flow.
 */
package feedsearch

import kotlinx.coroutines.flow.Flow
import app.content.Event

internal fun likeEventFlow(
    source: Flow<Any?>,
    processor: SearchResultProcessor,
    events: List<Event>,
    liked: Boolean,
    event: Event
): Flow<Effect> = kotlinx.coroutines.flow.flow {
    source.collect(LikeEventCollector(this, processor, events, liked, event))
}
