/*
 * Boolean flow derived from a state flow: collecting it collects upstream through
 * SendEnabledCollector, which emits isLoading for each state.
 */
package contentrating2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SendEnabledFlow(
    private val upstream: Flow<ContentRating2Render.ContentRatingState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SendEnabledCollector(collector))
    }
}
