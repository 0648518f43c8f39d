/*
 * Turns one label's option check states into a new multi-selected filter list and emits it as a
 * single effect.
 */
package feeddetail

import feeddetail.FeedDetailFeature.Effect
import feeddetail.FeedDetailFeature.Effect.MultiSelectedFiltersUpdated

import app.content.FilterOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces the multi-selected filters under [label] with the selected options and
 * drops entries that end up empty.
 */
internal class UpdateMultiSelectedFilters(
    private val selections: List<Pair<FilterOption, Boolean>>,
    private val multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
    private val label: String,
) {

    suspend operator fun invoke(emitter: FlowCollector<Effect>) {
        // Keeps only options flagged true, in their order in selections.
        val newValues: List<FilterOption> = selections.filter { (_, isSelected) ->
            isSelected
        }.map { (filterOption, _) ->
            filterOption
        }
        // The old entry for label is removed and the new one appended, so [(A,[x]),(B,[y])]
        // updated for A gives [(B,[y]),(A,newValues)].
        val selectedFilters = if (multiSelectedFilters.any { it.first == label }) {
            multiSelectedFilters.filter { filterOption ->
                filterOption.first != label
            } + (label to newValues)
        } else {
            multiSelectedFilters + (label to newValues)
        }.filter {
            // If no option is selected, the label disappears from the result.
            it.second.isNotEmpty()
        }
        emitter.emit(MultiSelectedFiltersUpdated(selectedFilters))
    }
}
