/*
 * Feeds a flow of like or dislike results into one LikeOrDislikeCollector bound to the given
 * state.
 */
package venuedetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import venuedetails.VenueFeature.IntentionHandler as EventVenueActor
import venuedetails.VenueFeature.VenueEffect
import venuedetails.VenueFeature.State as VenueState

object LikeOrDislikeTransform {
    suspend operator fun invoke(
        collector: FlowCollector<VenueEffect>,
        source: Flow<Result<Unit>>,
        intentionHandler: EventVenueActor,
        state: VenueState,
    ) {
        // Suspends until source completes; exceptions thrown by source reach the caller.
        source.collect(LikeOrDislikeCollector(collector, intentionHandler, state))
    }
}
