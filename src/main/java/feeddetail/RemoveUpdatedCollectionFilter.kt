/*
 * Computes one filter-update effect from read-only snapshots of the current filter lists and emits
 * it to the caller's collector, building new lists instead of changing the given ones.
 */
package feeddetail

import app.content.CollectionFilter
import app.content.FilterOption
import kotlinx.coroutines.flow.FlowCollector
import feeddetail.FeedDetailFeature.Effect
import feeddetail.FeedDetailFeature.Effect.MultiSelectedFiltersUpdated
import feeddetail.FeedDetailFeature.Effect.SingleSelectedFiltersUpdated

/**
 * Removes [filterOption] from the multi-selected filters under [label] when no
 * [collectionFilter] is given; otherwise moves [collectionFilter] from the available
 * filters to the single-selected ones.
 */
internal class RemoveUpdatedCollectionFilter(
    private val collectionFilter: CollectionFilter?,
    private val multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
    private val collectionFilters: List<CollectionFilter>,
    private val singleSelectedFilters: List<CollectionFilter>,
    private val label: String,
    private val filterOption: FilterOption
) {

    suspend operator fun invoke(emitter: FlowCollector<Effect>) {
        if (collectionFilter == null) {
            val availableFilters = multiSelectedFilters.map {
                if (it.first == label) {
                    // Only the entry keyed by label loses its options equal to filterOption, so
                    // ("Size", [S, M]) with filterOption M becomes ("Size", [S]).
                    label to it.second.filter { oldFilterOption ->
                        oldFilterOption != filterOption
                    }
                } else {
                    it
                }
            }.filter {
                // Removing the last option under a label drops that label entirely, and entries
                // that were already empty are dropped too.
                it.second.isNotEmpty()
            }
            emitter.emit(MultiSelectedFiltersUpdated(availableFilters))
        } else {
            val availableFilters = collectionFilters.toMutableList().apply {
                // remove drops only the first equal element and does nothing if collectionFilter
                // is absent.
                remove(collectionFilter)
            }
            val selectedFilters = singleSelectedFilters.toMutableList().apply {
                // add appends at the end, so a filter that is already selected is added a second
                // time.
                add(collectionFilter)
            }
            emitter.emit(
                SingleSelectedFiltersUpdated(
                    collectionFilters = availableFilters,
                    singleSelectedFilters = selectedFilters
                )
            )
        }
    }
}
