package raltania

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LikeOrDislikeCollector(
    private val downstream: FlowCollector<RaltaNiaFeature.Effect>,
    private val actor: RaltaNiaFeature.RaltaNiaActor,
    private val state: RaltaNiaFeature.State,
) : FlowCollector<Result<FeedData<Event>>> {

    /**
     * Success and failure alike re-emit every effect of actor.setLikes(state).
     */
    override suspend fun emit(value: Result<FeedData<Event>>) {
        downstream.emitAll(
            flow = actor.setLikes(state)
        )
    }
}
