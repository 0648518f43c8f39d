/*
 * A filter-picker screen's state runs on FlowerStore. Each intention goes to
 * FilterSelectorProcessor, which emits effects; reduce folds those effects into State, and
 * mapIntention turns the intention and its effect into an output for the caller. State keeps every
 * option as a triple of option, selected flag and search-match flag. Selecting and searching
 * rewrite that list, Refresh reports the selections as Finish, and Dismiss yields Close.
 */
package collectionfilter

import app.content.FilterOption
import app.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Every incoming option starts out marked as matching the search, so nothing is hidden until a
 * query arrives.
 */
class CollectionFilterFeature(
    title: String,
    filterKey: String,
    isMultiChoice: Boolean,
    filters: List<Pair<FilterOption, Boolean>>,
    collectionId: String,
) : FlowerStore<CollectionFilterFeature.Intention, CollectionFilterFeature.Effect, CollectionFilterFeature.State, CollectionFilterFeature.Output>(
    initialState = State(
        title = title,
        filterKey = filterKey,
        isMultiChoice = isMultiChoice,
        filters = filters.map { Triple(it.first, it.second, true) },
        collectionId = collectionId,
    ),
    processor = FilterSelectorProcessor(),
    reducer = CollectionFilterFeature::reduce,
    outputMapProducer = CollectionFilterFeature::mapIntention,
) {
    sealed interface Intention {
        object Dismiss : Intention
        class Search2(val query: String) : Intention
        class SelectFilter(val chosenFilter: FilterOption) : Intention
        object Refresh : Intention
    }

    sealed interface Output {
        object Close : Output
        class Finish(val filterKey: String, val filters: List<Pair<FilterOption, Boolean>>, val collectionId: String) :
            Output
    }

    sealed interface Effect {
        class SelectedFilters(val filters: List<Triple<FilterOption, Boolean, Boolean>>) : Effect
        class SearchResults(val filters: List<Triple<FilterOption, Boolean, Boolean>>) : Effect
        class FilterList(val filters: List<Pair<FilterOption, Boolean>>) : Effect
    }

    data class State(
        val title: String,
        val filterKey: String,
        val isMultiChoice: Boolean,
        // Each entry: the option, whether it is selected, whether it matches the current search
        val filters: List<Triple<FilterOption, Boolean, Boolean>>,
        val collectionId: String,
    ) {
        /**
         * The comparison ignores case, so a key of "venue" also sets this.
         */
        val isVenue = filterKey.equals("Venue", ignoreCase = true)

        /**
         * Holds both selected and unselected options, but only those that match the current
         * search.
         */
        val selected: List<Pair<FilterOption, Boolean>> = filters
            .filter { it.third }
            .map { it.first to it.second }
    }

    class FilterSelectorProcessor() : (Intention, State) -> Flow<Effect>? {
        /**
         * In single-choice mode, every option except the chosen one is cleared before toggling.
         * The chosen one keeps its flag, so choosing an already-selected option flips it off and
         * leaves nothing selected.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            is Intention.SelectFilter -> selectFilter(
                if (state.isMultiChoice) state.filters
                else state.filters.map { if (it.first == intention.chosenFilter) it else it.copy(second = false) },
                intention.chosenFilter
            )
            is Intention.Search2 -> search(intention.query, state.filters)
            // Refresh reports every option with its selected flag, whether or not it matches the
            // search.
            Intention.Refresh -> initialFilters(state.filters)
            Intention.Dismiss -> null
        }

        private fun search(
            label: String,
            filters: List<Triple<FilterOption, Boolean, Boolean>>
        ): Flow<Effect> = flow {
            // A blank query marks every option as matching again.
            if (label.isBlank()) {
                emit(Effect.SearchResults(filters.map { it.copy(third = true) }))
            } else {
                // Matching is a case-insensitive substring test on the trimmed query, so "  ros "
                // matches the title "Roses".
                val query = label.trim()
                emit(
                    Effect.SearchResults(
                        filters.map { it.copy(third = it.first.title.contains(query, ignoreCase = true)) }
                    )
                )
            }
        }

        private fun selectFilter(
            filters: List<Triple<FilterOption, Boolean, Boolean>>,
            chosen: FilterOption
        ): Flow<Effect> = flow {
            emit(
                Effect.SelectedFilters(
                    filters.map {
                        if (it.first == chosen) {
                            // Options are compared by equality, and the match flag is left
                            // untouched.
                            it.copy(second = !it.second)
                        } else {
                            it
                        }
                    }
                )
            )

        }

        private fun initialFilters(
            filters: List<Triple<FilterOption, Boolean, Boolean>>,
        ): Flow<Effect> = flowOf(Effect.FilterList(filters.map { it.first to it.second }))
    }

    companion object {
        /**
         * FilterList leaves the state unchanged, because it only feeds the Finish output.
         */
        private fun reduce(effect: Effect, state: State): State = when (effect) {
            is Effect.SelectedFilters -> state.copy(filters = effect.filters)
            is Effect.SearchResults -> state.copy(filters = effect.filters)
            is Effect.FilterList -> state
        }

        /**
         * Dismiss is checked first and always closes. Any intention whose effect is not FilterList
         * produces no output.
         */
        private fun mapIntention(intention: Intention, effect: Effect?, state: State): Output? {
            return if (intention == Intention.Dismiss) {
                Output.Close
            } else if (effect is Effect.FilterList) {
                Output.Finish(state.filterKey, effect.filters, state.collectionId)
            } else {
                null
            }
        }
    }
}
