/*
 * Maps each rating state to its isLoading flag and emits that boolean downstream, one value per
 * state with no filtering or deduplication.
 */
package contentrating2

import kotlinx.coroutines.flow.FlowCollector

internal class SendEnabledCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ContentRating2Render.ContentRatingState> {
    override suspend fun emit(value: ContentRating2Render.ContentRatingState) {
        val isSendEnabled = value.isLoading
        downstream.emit(isSendEnabled)
    }
}
