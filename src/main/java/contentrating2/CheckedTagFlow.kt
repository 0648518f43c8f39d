/*
 * A cold Flow that turns each ContentRatingState into its actorsGameRating as text. It does this
 * by collecting upstream through a TagMappingCollector on every collect call.
 */
package contentrating2

import contentrating2.ContentRating2Render.ContentRatingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckedTagFlow(
    private val upstream: Flow<ContentRatingState>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TagMappingCollector(collector))
    }
}
