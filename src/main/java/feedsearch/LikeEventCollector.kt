/*
 * For each like-request result, rebuilds the event list with the matching-id event rewrapped, then
 * emits it downstream.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector
import app.content.Event

internal class LikeEventCollector(
    private val downstream: FlowCollector<Effect>,
    private val processor: SearchResultProcessor,
    private val events: List<Event>,
    private val liked: Boolean,
    private val event: Event
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A failed result gives null from getOrNull, and that null is passed on as the liked
        // value.
        val likeRs = value as Result<Boolean?>
        val updatedEvents = processor.mapEvents(
            events,
            SameIdPredicate(event),
            EventUpdateMapper(processor, likeRs.getOrNull())
        )
        // The effect's second value is the constructor's liked flag, not the result.
        downstream.emit(Effect.EventsLoadedEffect(updatedEvents, liked))
    }
}
