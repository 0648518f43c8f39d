package raltania

import app.domain.event.ScheduleDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Like GetEventsFlow, but results are grouped through actor. State and count are captured at
 * construction, not read at collect time.
 */
class GetScheduleFlow(
    private val upstream: Flow<Result<Pair<List<ScheduleDay>, Boolean>>>,
    private val actor: RaltaNiaFeature.RaltaNiaActor,
    private val state: RaltaNiaFeature.State,
    private val count: Int
) : Flow<RaltaNiaFeature.Effect> {

    override suspend fun collect(collector: FlowCollector<RaltaNiaFeature.Effect>) {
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
