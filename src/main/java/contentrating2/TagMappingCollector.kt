/*
 * Collector adapter that forwards each ContentRatingState downstream as
 * actorsGameRating?.toString(), so a null rating emits null rather than the text "null".
 */
package contentrating2

import contentrating2.ContentRating2Render.ContentRatingState
import kotlinx.coroutines.flow.FlowCollector

class TagMappingCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<ContentRatingState> {
    override suspend fun emit(value: ContentRatingState) {
        downstream.emit(value.actorsGameRating?.toString())
    }
}
