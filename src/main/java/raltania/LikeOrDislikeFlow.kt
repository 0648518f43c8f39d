package raltania

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream result is turned into the effects of actor.setLikes, using the state captured at
 * construction.
 */
class LikeOrDislikeFlow(
    private val upstream: Flow<Result<FeedData<Event>>>,
    private val actor: RaltaNiaFeature.RaltaNiaActor,
    private val state: RaltaNiaFeature.State
) : Flow<RaltaNiaFeature.Effect> {
    override suspend fun collect(
        collector: FlowCollector<RaltaNiaFeature.Effect>
    ) {
        upstream.collect(
            LikeOrDislikeCollector(
                downstream = collector,
                actor = actor,
                state = state
            )
        )
    }
}
