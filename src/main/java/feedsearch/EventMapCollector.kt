/*
 * Turns each Result holding an event list and a Boolean into an Effect and forwards it downstream.
 * When loading more, fetched events are appended to the state's events. A failure is reported to
 * analytics before an error effect is emitted.
 */
package feedsearch

import kotlinx.coroutines.flow.FlowCollector
import app.content.Event

internal class EventMapCollector<T>(
    private val downstream: FlowCollector<Effect>,
    private val isLoadingMore: Boolean,
    private val state: State,
    private val processor: SearchResultProcessor
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Items are cast to Result, and the pair's Boolean passes through unchanged as the
        // effect's second value.
        val result = value as Result<Pair<List<Event>, Boolean>>
        // When loading more, state [a, b] plus fetched [c] gives [a, b, c]; otherwise the fetched
        // list replaces the state's events.
        val effect: Effect = result.fold(
            onSuccess = {
                if (isLoadingMore) Effect.EventsLoadedEffect(
                    state.events + it.first,
                    it.second
                ) else Effect.EventsLoadedEffect(
                    it.first,
                    it.second
                )
            },
            onFailure = {
                processor.analyticsService.reportError(it)
                if (isLoadingMore) Effect.ErrorMoreEffect else Effect.ErrorEffect
            }
        )
        downstream.emit(effect)
    }
}
