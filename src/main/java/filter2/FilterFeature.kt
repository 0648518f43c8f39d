package filter2

import filters.FilterEvent
import filters.FilterItem
import filters.FilterValue
import filters.Filter2
import app.content.FilterKey
import app.content.SortOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class FilterFeature {

    /**
     * Turns filter actions into flows of Effect. Every public method emits nothing unless the
     * state is State.Content.
     */
    class FilterActor {

        fun resetFilters(state: State): Flow<Effect> = flow {
            if (state !is State.Content) {
                return@flow
            }

            // The new snapshot holds at most one entry.
            val restoredSnapshot = state.stateHolder
                .filter { it.key == FilterFeature.dateKey() } // пропускаем только фильтр dateKey, остальное - сбрасываем
            emit(Effect.SnapshotRestored(restoredSnapshot))
        }

        fun updateFilter(
            state: State,
            key: FilterKey,
            value: FilterValue,
        ): Flow<Effect> = flow {
            if (state !is State.Content) {
                return@flow
            }

            // A key that is not among the visible filters ends the flow with no effect.
            val filter = state.visibleFilters.firstOrNull { it.key == key } ?: return@flow

            // The first matching branch wins. A subtype must stay above any of its supertypes.
            when (filter) {
                is Filter2.TextFilter -> {
                    updateTextFilter(state, key)
                }

                is Filter2.GroupFilter -> {
                    updateGroupFilter(state, filter, value)
                }

                is Filter2.ExtendedTextListFilter -> {
                    updateExtendedTextListFilter(state, filter, value)
                }

                is Filter2.TextListFilter -> {
                    updateTextListFilter(state, filter)
                }

                is Filter2.TitledFilter -> {
                    updateTitledFilter(state, filter)
                }

                is Filter2.ListFilter -> {
                    updateListFilter(state, filter, value)
                }
            }
        }

        fun updateFilterItem(
            state: State,
            key: FilterKey,
            item: FilterItem,
        ): Flow<Effect> = flow {
            if (state !is State.Content) {
                return@flow
            }

            // The changes go into a copy, and only the emitted snapshot carries them.
            val stateHolder = state.stateHolder.toMutableMap()
            stateHolder[key] = FilterEvent.ItemSelected(item = item)

            refreshSelectionsOf(stateHolder, state.visibleFilters, key, setOf(item.value))

            emit(Effect.SnapshotRestored(stateHolder))
        }

        fun updateFilterItems(
            state: State,
            items: Map<FilterValue, List<FilterItem>>,
            key: FilterKey,
        ): Flow<Effect.SnapshotRestored> = flow {
            if (state !is State.Content) {
                return@flow
            }

            // The group filter is the first filter in the group titled "ЧТО" whose key differs
            // from key. If that filter is not a GroupFilter, the group selection is left
            // unchanged.
            val groupFilter = state.filterGroups
                .firstOrNull { it.title == "ЧТО" }
                ?.filters
                ?.firstOrNull { it.key != key } as? Filter2.GroupFilter

            val stateHolder = state.stateHolder.toMutableMap()

            // Start from the groups already selected, so new groups are added to them.
            val groupFilterItems = (stateHolder[groupFilter?.key] as? FilterEvent.ItemsSelected
                )?.itemGroups.orEmpty().toMutableList()

            // A value with no matching group item adds nothing.
            items.keys.forEach { value ->
                groupFilterItems.addAll(groupFilter?.items?.firstOrNull { it.value == value }?.let {
                    listOf(
                        it
                    )
                }.orEmpty())
            }

            groupFilter?.let {
                stateHolder[it.key] =
                    FilterEvent.ItemsSelected.of(groupFilterItems)
            }
            // This replaces the key's previous selection in full rather than merging with it.
            stateHolder[key] = FilterEvent.ItemsSelected(items = items)

            emit(Effect.SnapshotRestored(stateHolder))
        }

        fun updateState(
            state: State,
            sort: SortOption,
        ): Flow<Effect> = flow {
            if (state !is State.Content) {
                return@flow
            }

            // Sorting is emitted before any restore request. A restore is requested only when a
            // previous snapshot exists.
            emit(Effect.SortingChanged(sort))

            if (state.lastSnapshot != null) {
                emit(Effect.SnapshotRestoreRequested(state.lastSnapshot))
            }
        }

        private suspend fun FlowCollector<Effect>.updateTextFilter(
            state: State.Content,
            key: FilterKey,
        ) {
        }

        private suspend fun FlowCollector<Effect>.updateGroupFilter(
            state: State.Content,
            filter: Filter2.GroupFilter,
            value: FilterValue,
        ) {
        }

        private suspend fun FlowCollector<Effect>.updateTextListFilter(
            state: State.Content,
            filter: Filter2.TextListFilter,
        ) {
        }

        private suspend fun FlowCollector<Effect>.updateListFilter(
            state: State.Content,
            filter: Filter2.ListFilter,
            value: FilterValue,
        ) {
        }

        private suspend fun FlowCollector<Effect>.updateTitledFilter(
            state: State.Content,
            filter: Filter2.TitledFilter,
        ) {
        }

        private suspend fun FlowCollector<Effect>.updateExtendedTextListFilter(
            state: State.Content,
            filter: Filter2.ExtendedTextListFilter,
            value: FilterValue,
        ) {
        }

        private fun refreshSelectionsOf(
            stateHolder: MutableMap<FilterKey, FilterEvent>,
            filters: List<Filter2>,
            changedKey: FilterKey,
            enabledChildren: Set<FilterValue>?,
        ) {
        }
    }
}
