/*
 * A cold flow that turns upstream schedule pages into effects. Each collect wraps the caller's
 * collector in a GetScheduleCollector that shares the actor. Count and state are fixed when this
 * flow is built, so every collection uses that same snapshot.
 */
package venueevents

import app.domain.event.ScheduleDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetScheduleFlow(
    private val upstream: Flow<Result<Pair<List<ScheduleDay>, Boolean>>>,
    private val actor: VenueEventsFeature.VenueEventsActor,
    private val state: VenueEventsFeature.State,
    private val count: Int
) : Flow<VenueEventsFeature.Effect> {

    override suspend fun collect(collector: FlowCollector<VenueEventsFeature.Effect>) {
        upstream.collect(
            GetScheduleCollector(
                downstream = collector,
                actor = actor,
                state = state,
                count = count,
            )
        )
    }
}
