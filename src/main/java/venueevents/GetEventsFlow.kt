/*
 * A cold flow that turns upstream event pages into effects. Each collect wraps the caller's
 * collector in a GetEventsCollector, using the count and state fixed when this flow was built.
 */
package venueevents

import app.content.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetEventsFlow(
    private val upstream: Flow<Result<Pair<List<Event>, Boolean>>>,
    private val count: Int,
    private val state: VenueEventsFeature.State,
) : Flow<VenueEventsFeature.Effect> {
    override suspend fun collect(collector: FlowCollector<VenueEventsFeature.Effect>) {
        upstream.collect(
            GetEventsCollector(
                downstream = collector,
                count = count,
                state = state
            )
        )
    }
}
