/*
 * Wraps a state flow so that a collector receives only states whose impression differs from the
 * textarea's current text, by wrapping that collector in FilteredCollector.
 */
package contentrating2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.design.Textarea

internal class FilteredFlow(
    private val upstream: Flow<ContentRating2Render.ContentRatingState>,
    private val textarea: Textarea
) : Flow<ContentRating2Render.ContentRatingState> {
    override suspend fun collect(collector: FlowCollector<ContentRating2Render.ContentRatingState>) {
        // The check runs on each emission, so it reads the textarea text as it is when each state
        // arrives.
        upstream.collect(FilteredCollector(collector, textarea))
    }
}
