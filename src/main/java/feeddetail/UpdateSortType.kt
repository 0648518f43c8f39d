/*
 * Wraps the chosen sort option in a single effect and emits it once to the collector passed to
 * invoke, doing no other work.
 */
package feeddetail

import feeddetail.FeedDetailFeature.Effect
import feeddetail.FeedDetailFeature.Effect.SortTypeUpdated

import app.content.SortOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits [SortTypeUpdated] for the given [sortOption].
 */
internal class UpdateSortType(
    private val sortOption: SortOption
) {

    suspend operator fun invoke(emitter: FlowCollector<Effect>) {
        emitter.emit(SortTypeUpdated(sortOption))
    }
}
