/*
 * Runs a filter picker as an intention–effect–state store. Each FilterIntention is passed to
 * FilterSelectorProcessor, which returns a flow of FilterEffect values or null. reduce folds those
 * effects into FilterState, and mapOutcome turns submit effects and ClearIntent into FilterOutcome
 * values for the caller. The store starts with LoadIntent, which fetches items only when the state
 * has none and the network is up. Search and selection work on the state alone, without calling
 * the repository.
 */
package app.di6

import analytics.DebugLogger
import app.content.FilterKey
import app.content.Selectable
import app.data.api.FavoritesSource
import app.mvi.flower.FlowerStore
import network.NetworkService
import network.isAvailable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The processor gets every injected dependency; reduce, mapOutcome and initialIntention come from
 * the companion and hold no state of their own.
 */
class FilterSelectorFeature(
    initialState: FilterState,
    masterValues: Set<String>,
    analyticsService: DebugLogger,
    selectorRepository: FavoritesSource,
    networkService: NetworkService,
) : FlowerStore<FilterSelectorFeature.FilterIntention, FilterSelectorFeature.FilterEffect, FilterSelectorFeature.FilterState, FilterSelectorFeature.FilterOutcome>(
    initialState,
    FilterSelectorProcessor(masterValues, analyticsService, selectorRepository, networkService),
    ::reduce,
    { initialIntention() },
    ::mapOutcome,
) {

    // loadedItems keeps the full fetched list, while items is what is shown. A search replaces
    // only items, so it can always start again from the full list.
    data class FilterState(
        val title: String,
        val loadedItems: List<Selectable>,
        val items: List<Selectable>,
        val isMultiChoice: Boolean,
        val selected: Set<Selectable>,
        val filterKey: FilterKey,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val isNetworkAvailable: Boolean = true,
    )

    sealed interface FilterIntention {
        data object LoadIntent : FilterIntention
        data class SearchIntent(val query: String) : FilterIntention
        data object ClearIntent : FilterIntention
        data class SelectIntent(val selectable: Selectable) : FilterIntention
        data object SubmitIntent : FilterIntention
    }

    sealed interface FilterEffect {
        data object StartLoading : FilterEffect
        data class Loaded(
            val items: List<Selectable>,
            val selected: Set<Selectable>,
        ) : FilterEffect

        data class Failed(val error: Throwable) : FilterEffect
        data object Reset : FilterEffect
        data class Searched(val items: List<Selectable>) : FilterEffect
        data class SelectionUpdated(val newSelected: Set<Selectable>) : FilterEffect
        data class ItemToggled(val filterKey: FilterKey, val item: Selectable) : FilterEffect
        data class SelectionsChanged(val filterKey: FilterKey, val items: Set<Selectable>) :
                FilterEffect
    }

    sealed interface FilterOutcome {
        data class SingleOutcome(val filterKey: FilterKey, val item: Selectable) : FilterOutcome
        data class MultiOutcome(val filterKey: FilterKey, val items: Set<Selectable>) : FilterOutcome
        data object Ignored : FilterOutcome
    }

    // Implements the function type the store expects, so the store calls it directly with the
    // current intention and state.
    class FilterSelectorProcessor(
        private val masterValues: Set<String>,
        private val analyticsService: DebugLogger,
        private val selectorRepository: FavoritesSource,
        private val networkService: NetworkService,
    ) : (FilterIntention, FilterState) -> Flow<FilterEffect>? {

        override fun invoke(
            intention: FilterIntention,
            state: FilterState,
        ): Flow<FilterEffect>? = when (intention) {
            FilterIntention.LoadIntent -> init(state)
            is FilterIntention.SearchIntent -> search(state, intention.query)
            // Clear produces no effects and leaves state unchanged; its outcome comes only from
            // mapOutcome.
            FilterIntention.ClearIntent -> null
            is FilterIntention.SelectIntent -> selectItem(state, intention.selectable)
            FilterIntention.SubmitIntent -> submitSelectedItems(state)
        }

        private fun init(
            state: FilterState,
        ): Flow<FilterEffect> = flow {
            // Items are already present, nothing to load
            if (state.items.isNotEmpty()) {
                return@flow
            }

            // When offline, Reset marks the network as unavailable and skips loading instead of
            // letting the request fail.
            if (!networkService.isAvailable()) {
                emit(FilterEffect.Reset)
                return@flow
            }

            emit(FilterEffect.StartLoading)
            // Passes this flow's collector, so the result is emitted after StartLoading in the
            // same flow.
            loadItems(this, state)
        }

        private suspend fun loadItems(
            flowCollector: FlowCollector<FilterEffect>,
            state: FilterState,
        ) {
            // Any failure is logged and emitted as Failed, so the flow ends normally rather than
            // throwing. Loaded carries the selection the state held when loading began.
            val effect = try {
                val loadedItems = selectorRepository.filterItems(
                    filterKey = state.filterKey,
                    masterValues = masterValues,
                )
                FilterEffect.Loaded(loadedItems, state.selected)
            } catch (e: Throwable) {
                analyticsService.logError(e)
                FilterEffect.Failed(e)
            }
            flowCollector.emit(effect)
        }

        private fun search(state: FilterState, query: String): Flow<FilterEffect> = flow {
            // A blank query restores the full list. Otherwise the query is trimmed and matched
            // case-insensitively: "  ab " matches an item with text "Cabin".
            val effect = if (query.isBlank()) {
                FilterEffect.Searched(state.loadedItems)
            } else {
                val filtered = state.loadedItems.filter {
                    it.text.contains(query.trim(), ignoreCase = true)
                }
                FilterEffect.Searched(filtered)
            }
            emit(effect)
        }

        private fun selectItem(
            state: FilterState,
            item: Selectable,
        ): Flow<FilterEffect> = flow {
            val newSelected = if (state.isMultiChoice) {
                // Toggle the item in the current selection
                val toggled = state.selected.toMutableSet()
                // remove returns false when the item was absent, so it is added instead. With {A},
                // selecting A gives {} and selecting B gives {A, B}.
                if (!toggled.remove(item)) {
                    toggled.add(item)
                }
                FilterEffect.SelectionUpdated(toggled)
            } else {
                // In single choice the set is replaced, so selecting the current item again keeps
                // it selected.
                FilterEffect.SelectionUpdated(setOf(item))
            }
            emit(newSelected)
        }

        private fun submitSelectedItems(state: FilterState): Flow<FilterEffect> = flow {
            // The empty check comes first so first() is never called on an empty set. An empty
            // selection is reported as SelectionsChanged even in single-choice mode, so it becomes
            // a MultiOutcome.
            val effect = when {
                state.selected.isEmpty() ->
                    FilterEffect.SelectionsChanged(state.filterKey, emptySet())

                state.isMultiChoice ->
                    FilterEffect.SelectionsChanged(state.filterKey, state.selected)

                else ->
                    FilterEffect.ItemToggled(state.filterKey, state.selected.first())
            }
            emit(effect)
        }
    }

    companion object {
        /**
         * Returns null for the two submit effects, which change no state and exist only to drive
         * mapOutcome.
         */
        private fun reduce(
            effect: FilterEffect,
            state: FilterState,
        ): FilterState? = when (effect) {
            is FilterEffect.Loaded -> state.copy(
                loadedItems = effect.items,
                items = effect.items,
                selected = effect.selected,
                isLoading = false,

                )

            is FilterEffect.Failed -> state.copy(
                error = effect.error,
                isLoading = false,
                isNetworkAvailable = true,
            )

            is FilterEffect.Searched -> state.copy(items = effect.items)

            // Clears any earlier error so a retry does not show a stale failure while loading.
            FilterEffect.StartLoading -> state.copy(
                isLoading = true,
                error = null,
                isNetworkAvailable = true,
            )

            is FilterEffect.SelectionUpdated -> {
                state.copy(selected = effect.newSelected)
            }

            // Used only for the offline case; isNetworkAvailable stays false until StartLoading or
            // Failed sets it back to true.
            FilterEffect.Reset -> state.copy(
                isLoading = false,
                error = null,
                isNetworkAvailable = false,
            )

            is FilterEffect.ItemToggled -> null

            is FilterEffect.SelectionsChanged -> null
        }

        /**
         * The intention is checked before the effect, so ClearIntent always maps to Ignored. Every
         * other intention maps to an outcome only through a submit effect.
         */
        private fun mapOutcome(
            intention: FilterIntention,
            effect: FilterEffect?,
            state: FilterState,
        ): FilterOutcome? = when {
            intention == FilterIntention.ClearIntent -> FilterOutcome.Ignored

            effect is FilterEffect.ItemToggled -> FilterOutcome.SingleOutcome(
                filterKey = effect.filterKey,
                item = effect.item,
            )

            effect is FilterEffect.SelectionsChanged -> FilterOutcome.MultiOutcome(
                filterKey = effect.filterKey,
                items = effect.items,
            )

            else -> null
        }

        /**
         * Emits LoadIntent once at start. If items are already present, init emits nothing for it.
         */
        private fun initialIntention(): Flow<FilterIntention> =
            flowOf(FilterIntention.LoadIntent)
    }
}
