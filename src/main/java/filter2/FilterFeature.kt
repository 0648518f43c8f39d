/*
 * Runs a filter screen as an intention, effect and state loop. The nested FilterActor turns each
 * user intention plus the current state into a flow of effects, and it reads filter definitions,
 * network status, item lookups and the current region from injected services. The companion
 * functions then use each effect in three ways: reduceEffect derives the next State, mapUiEffect
 * derives a one-off UiEffect for the screen, and mapIntention derives a follow-up intention. All
 * selections live in one map from FilterKey to FilterEvent. Every edit copies that map and sends
 * the whole replacement back through SnapshotRestored.
 */
package filter2

import analytics.DebugLogger
import app.content.FilterKey
import app.content.Region2
import app.content.SortOption
import app.data.api.FavoritesSource
import app.data.api.PlayerController
import app.flower.FlowerStore
import filter2.FilterFeature.Effect
import filter2.FilterFeature.FilterActor
import filter2.FilterFeature.Intention
import filter2.FilterFeature.State
import filter2.FilterFeature.UiEffect
import filters.Filter2
import filters.FilterEvent
import filters.FilterGroup
import filters.FilterItem
import filters.FilterValue
import platform.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The constructor's sortOption and query are captured by the reducer lambda, so every successful
 * load starts Content with these values. The intentionMapper lambda ignores the intention and
 * state and looks only at the effect.
 */
class FilterFeature(
    initialState: State,
    sortOption: SortOption?,
    query: String?,
    getFiltersInteractor: FilterStateBuilder,
    analyticsService: DebugLogger,
    networkService: NetworkService,
    selectorRepo: FavoritesSource,
    propertiesRepository: PlayerController,
) : FlowerStore<Intention, Effect, State, UiEffect>(
    initialState = initialState,
    initialIntention = { initialIntention() },
    intentionMapper = { intention, effect, state -> mapIntention(effect) },
    actor = FilterActor(
        getFiltersInteractor,
        analyticsService,
        networkService,
        selectorRepo,
        propertiesRepository
    ),
    reducer = { effect, state -> reduceEffect(sortOption, query, effect, state) },
    uiEffectMapper = { intention, effect, state -> mapUiEffect(intention, effect, state) }
) {

    // Inputs sent to the actor. Init, Close and Submit can also be produced internally by
    // initialIntention and mapIntention.
    sealed interface Intention {
        object Init : Intention
        object Noop : Intention
        object Refresh : Intention
        object Close : Intention
        object Submit : Intention

        /**
         * Only a date range can be set through this intention, and it is stored as ValueSelected
         * under the key.
         */
        class ValueChanged(
            val key: FilterKey,
            val value: FilterValue.DateRange
        ) : Intention

        /**
         * The effect of value depends on the type of filter found under key. For a list filter,
         * null opens its details or clears a date. For an extended filter, null opens the item
         * picker, and a non-null value removes the item that has that value.
         */
        class GroupReset(
            val key: FilterKey,
            val value: FilterValue?
        ) : Intention

        class ItemRemoved(
            val key: FilterKey,
            val item: FilterItem
        ) : Intention

        /**
         * Replaces the whole selection for key with these groups, without merging them into the
         * existing entry.
         */
        class ItemsSet(
            val key: FilterKey,
            val itemGroups: Map<out FilterValue?, List<FilterItem>>
        ) : Intention

        class SortingChosen(val sorting: SortOption?) : Intention
    }

    // Results emitted by the actor. The same effect may change state, show a UI event and trigger
    // another intention.
    sealed interface Effect {
        /**
         * Becomes a fresh Content state with network marked available and no saved snapshot.
         */
        class FiltersLoaded(
            val filterGroups: List<FilterGroup>,
            val stateHolder: Map<FilterKey, FilterEvent>
        ) : Effect

        class FilterChanged(
            val filter: Filter2.ListFilter
        ) : Effect

        class LoadFailed(val error: Throwable) : Effect

        class ItemsLoaded(
            val filter: Filter2.TitledFilter,
            val availableItems: List<FilterItem>,
            val masterValues: Set<FilterValue> = emptySet()
        ) : Effect

        class ItemsMapLoaded(
            val filter: Filter2.ExtendedTextListFilter,
            val availableItems: Map<FilterItem?, List<FilterItem>> = emptyMap(),
            val masterValues: Set<FilterValue> = emptySet(),
            val selectedItems: Map<FilterItem?, List<FilterItem>> = emptyMap()
        ) : Effect

        /**
         * Carries a complete new selection map, and the reducer swaps it into Content unchanged.
         */
        class SnapshotRestored(val stateHolder: Map<FilterKey, FilterEvent>) : Effect

        /**
         * Emitted before a load starts so the state becomes Loading while the filters are being
         * fetched.
         */
        object Dismissed : Effect

        class ItemDeselected(
            val filter: Filter2.TextListFilter,
            val selectedItem: FilterItem
        ) : Effect

        /**
         * Signals no network. Content keeps its data with isNetworkAvailable false, and any other
         * state becomes Empty.
         */
        object Cleared : Effect

        /**
         * Changes no state, but mapIntention turns it into Init, which reloads the filters.
         */
        object Idle : Effect

        /**
         * Changes no state. In Content it becomes ShowResult, which carries the selections plus
         * the current sorting and query.
         */
        class SnapshotCreated(val stateHolder: Map<FilterKey, FilterEvent>) : Effect

        class SortingChanged(val sorting: SortOption?) : Effect

        /**
         * The reducer puts the snapshot's selection map back into Content.
         */
        class SnapshotRestoreRequested(val snapshot: Snapshot) : Effect

        class SnapshotSaved(val snapshot: Snapshot) : Effect

        /**
         * Changes no state, but mapIntention turns it into Submit.
         */
        object Applied : Effect
    }

    // One-off events for the screen, built only by mapUiEffect.
    sealed interface UiEffect {
        object Empty : UiEffect

        class ShowFilterDetails(
            val filter: Filter2.ListFilter
        ) : UiEffect

        class ShowItems(
            val filter: Filter2.TitledFilter,
            val availableItems: List<FilterItem>,
            val masterValues: Set<FilterValue>
        ) : UiEffect

        class ShowItemsMap(
            val filter: Filter2.ExtendedTextListFilter,
            val availableItems: Map<FilterItem?, List<FilterItem>>,
            val masterValues: Set<FilterValue>,
            val selectedItems: Map<FilterItem?, List<FilterItem>>
        ) : UiEffect

        class ShowSelectedItem(
            private val filter: Filter2.TextListFilter,
            val selectedItem: FilterItem
        ) : UiEffect

        /**
         * Final filter result: the selection map together with the sorting and query taken from
         * the Content state.
         */
        class ShowResult(
            val stateHolder: Map<FilterKey, FilterEvent>,
            val sorting: SortOption?,
            val query: String?
        ) : UiEffect
    }

    // Screen states. Only Content holds filters and selections, so most actor paths do nothing in
    // the other states.
    sealed interface State {

        object Loading : State

        /**
         * Holds the loaded groups, the live selection map, the network flag, the sorting, the
         * query and the snapshot saved by the last submit.
         */
        data class Content(
            val filterGroups: List<FilterGroup>,
            val stateHolder: Map<FilterKey, FilterEvent>,
            val isNetworkAvailable: Boolean,
            val sorting: SortOption?,
            val query: String?,
            val lastSnapshot: Snapshot?
        ) : State {
            /**
             * Flattens every group's filters in group order. The value is computed in the
             * constructor, so each copy() recomputes it, and it is left out of equals because it
             * is not a constructor parameter.
             */
            val visibleFilters: List<Filter2> = filterGroups.flatMap { it.filters }
        }

        class Failed(private val error: Throwable) : State

        object Empty : State
    }

    // Used as a plain function from intention and state to a nullable flow of effects. It holds
    // the services but keeps no state of its own between calls.
    class FilterActor(
        private val getFilters: FilterStateBuilder,
        private val analyticsService: DebugLogger,
        private val networkService: NetworkService,
        private val selectorRepo: FavoritesSource,
        private val propertiesRepository: PlayerController,
    ) : (Intention, State) -> Flow<Effect>? {

        /**
         * Returns null for Noop, and for ValueChanged when the state is not Content. Every other
         * branch returns a flow, which may end without emitting anything.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when(intention) {
            Intention.Init -> initialize()
            is Intention.ValueChanged ->
                valueChanged(state, intention.key, intention.value)
            is Intention.GroupReset -> groupReset(state, intention.key, intention.value)
            is Intention.ItemsSet -> itemsSet(state, intention.key, intention.itemGroups)
            is Intention.ItemRemoved -> itemRemoved(state, intention.key, intention.item)
            Intention.Submit -> submit(state)
            is Intention.Close -> close(state)
            is Intention.SortingChosen -> sortingChosen(state, intention.sorting)
            Intention.Noop -> null
            Intention.Refresh -> refresh(state)
        }

        /**
         * Offline, it only emits Cleared. Online, it emits Dismissed first so the screen shows
         * Loading, then emits either FiltersLoaded or LoadFailed.
         */
        private fun initialize(): Flow<Effect> = flow {
            if (!networkService.isConnected()) {
                emit(Effect.Cleared)
            } else {
                emit(Effect.Dismissed)
                // Any exception thrown while loading is caught here, logged and turned into
                // LoadFailed, so the flow itself completes normally.
                val result = runCatching {
                    getFilters.loadFilters()
                }
                // The load result is destructured into groups and initial selections, and the
                // group with this exact title is dropped before the state is built.
                result.fold(
                    onSuccess = { (filterGroups, filterStates) ->
                        val fg = filterGroups
                            .filter { it.title != "КОГДА" }
                        emit(Effect.FiltersLoaded(fg, filterStates))
                    },
                    onFailure = {
                        analyticsService.logError(it)
                        emit(Effect.LoadFailed(it))
                    }
                )
            }
        }

        /**
         * Emits nothing unless the state is Content and a submit has already saved a snapshot. In
         * that case the selections saved at the last submit are restored.
         */
        private fun refresh(state: State): Flow<Effect> = flow {
            val snapshot = (state as? State.Content)?.lastSnapshot ?: return@flow
            emit(Effect.SnapshotRestoreRequested(snapshot))
        }

        /**
         * Closing from Content leads to Submit through Applied. Closing from any other state leads
         * to Init through Idle, which reloads the filters.
         */
        private fun close(state: State): Flow<Effect> =
            flowOf(if (state is State.Content) Effect.Applied else Effect.Idle)

        /**
         * A network check comes first, so going offline marks the state rather than submitting.
         */
        private fun submit(state: State): Flow<Effect> = flow {
            if (!networkService.isConnected()) {
                emit(Effect.Cleared)
                return@flow
            }

            val content = state as? State.Content ?: return@flow
            val stateHolder = content.stateHolder
            val snapshot = Snapshot(stateHolder)
            // SnapshotSaved is emitted before SnapshotCreated, so the snapshot is recorded before
            // the result event is produced from the same selection map.
            emit(Effect.SnapshotSaved(snapshot))
            emit(Effect.SnapshotCreated(stateHolder))
        }

        private fun sortingChosen(
            state: State,
            sorting: SortOption?
        ): Flow<Effect> = flow {
            // Emitted in any state. The reducer applies it only to Content.
            emit(Effect.SortingChanged(sorting))
        }


        private fun valueChanged(
            state: State, key: FilterKey, value: FilterValue.DateRange
        ): Flow<Effect>? {
            return if (state !is State.Content) {
                null
            } else {
                // The selections are copied rather than mutated, so the current state's map stays
                // untouched until the reducer swaps in the new one.
                val stateHolder = state.stateHolder.toMutableMap()
                stateHolder[key] = FilterEvent.ValueSelected(value)
                flowOf(Effect.SnapshotRestored(stateHolder))
            }
        }

        private fun groupReset(
            state: State,
            key: FilterKey,
            value: FilterValue?
        ): Flow<Effect> = flow {
            val content = state as? State.Content ?: return@flow
            // The first matching branch is taken, so if these filter types overlap, the more
            // specific ones must stay above the general ones. A key that matches no visible filter
            // ends in toggleFilter.
            when (val filter = content.visibleFilters.firstOrNull { it.key == key }) {
                is Filter2.ListFilter -> updateListFilter(this, content, filter, value)
                is Filter2.GroupFilter -> updateGroupFilter(this, content, filter, value)
                is Filter2.ExtendedTextListFilter -> updateExtendedFilter(this, content, filter, value)
                is Filter2.TextListFilter -> showSelectedItem(this, content, filter)
                is Filter2.TitledFilter -> updateTitledFilter(this, content, filter)
                else -> toggleFilter(this, content, key)
            }
        }

        private fun itemsSet(
            state: State,
            key: FilterKey,
            itemGroups: Map<out FilterValue?, List<FilterItem>>
        ): Flow<Effect.SnapshotRestored> = flow {
            // Outside Content the flow completes without emitting anything.
            if (state is State.Content) {
                val stateHolder = state.stateHolder.toMutableMap()
                stateHolder[key] = FilterEvent.ItemsSelected(itemGroups)
                emit(Effect.SnapshotRestored(stateHolder))
            }
        }

        /**
         * Removes an item from the selection and narrows the filters that depend on this key. For
         * example, with selected items a and b, removing a leaves ItemsSelected for b, and
         * dependents keep only the groups for b's value. Removing the last item stores NotSelected
         * and resets the dependents.
         */
        private fun itemRemoved(
            state: State,
            key: FilterKey,
            item: FilterItem
        ): Flow<Effect> = flow {
            val content = state as? State.Content ?: return@flow
            val stateHolder = content.stateHolder.toMutableMap()
            // Every item equal to item is removed, so duplicates disappear together.
            val items = selectedItems(stateHolder, key).filter { it != item }
            stateHolder[key] = if (items.isEmpty()) {
                FilterEvent.NotSelected
            } else {
                FilterEvent.ItemsSelected.fromItems(items)
            }
            resetDependentFilters(stateHolder, content.visibleFilters, key, items.map { it.value }.toSet())
            emit(Effect.SnapshotRestored(stateHolder))
        }

        /**
         * Flips an on/off filter. A missing entry or NotSelected becomes ValueSelected(NoValue),
         * and any other event becomes NotSelected.
         */
        private suspend fun toggleFilter(
            collector: FlowCollector<Effect>,
            content: State.Content,
            key: FilterKey,
        ) {
            val current = content.stateHolder[key]
            val stateHolder = content.stateHolder.toMutableMap()
            stateHolder[key] = if (current != null && current !is FilterEvent.NotSelected) {
                FilterEvent.NotSelected
            } else {
                FilterEvent.ValueSelected(FilterValue.NoValue)
            }
            collector.emit(Effect.SnapshotRestored(stateHolder))
        }

        /**
         * A single-choice list. Picking item x when nothing is selected stores ItemSelected(x),
         * and picking x again stores NotSelected. A value that matches no item also clears the
         * selection.
         */
        private suspend fun updateListFilter(
            collector: FlowCollector<Effect>,
            content: State.Content,
            filter: Filter2.ListFilter,
            value: FilterValue?,
        ) {
            val stateHolder = content.stateHolder.toMutableMap()
            val current = stateHolder[filter.key]
            if (value != null) {
                val item = filter.items.firstOrNull { it.value == value }
                stateHolder[filter.key] = if (item != null) {
                    // choosing the already selected item clears the selection
                    val selected = if ((current as? FilterEvent.ItemSelected)?.item != item) item else null
                    if (selected != null) FilterEvent.ItemSelected(selected) else FilterEvent.NotSelected
                } else {
                    FilterEvent.NotSelected
                }
                collector.emit(Effect.SnapshotRestored(stateHolder))
                return
            }
            // With no value and a stored date range, the date is cleared instead of the details
            // being opened. Any other null value emits FilterChanged, which mapUiEffect turns into
            // ShowFilterDetails.
            if ((current as? FilterEvent.ValueSelected)?.value is FilterValue.DateRange) {
                stateHolder[filter.key] = FilterEvent.NotSelected
                collector.emit(Effect.SnapshotRestored(stateHolder))
                return
            }
            collector.emit(Effect.FilterChanged(filter))
        }

        /**
         * Rewrites one dependent filter's selection to fit its parent. An empty masterValues set
         * stores ResetFilters. Otherwise only groups keyed by a master value are kept. For
         * example, the groups A to [x] and B to [y] with masters {B, C} become B to [y].
         */
        private fun resetDependentFilter(
            stateHolder: MutableMap<FilterKey, FilterEvent>,
            key: FilterKey,
            masterValues: Set<FilterValue>,
        ) {
            val event = if (masterValues.isEmpty()) {
                FilterEvent.ResetFilters
            } else {
                // keep only the groups that still belong to a master value
                val itemGroups = (stateHolder[key] as? FilterEvent.ItemsSelected)?.itemGroups
                // A LinkedHashMap keeps the kept groups in the order of masterValues. If the
                // current entry is not ItemsSelected, the result is an empty ItemsSelected.
                val kept = LinkedHashMap<FilterValue, List<FilterItem>>()
                for (value in masterValues) {
                    val items = itemGroups?.get(value)
                    if (items != null) {
                        kept[value] = items
                    }
                }
                FilterEvent.ItemsSelected(kept)
            }
            stateHolder[key] = event
        }

        /**
         * Multi-choice group. A known value is toggled in or out of the selection, while a null or
         * unknown value leaves it as it is, and the entry is still rewritten as ItemsSelected.
         */
        private suspend fun updateGroupFilter(
            collector: FlowCollector<Effect>,
            content: State.Content,
            filter: Filter2.GroupFilter,
            value: FilterValue?,
        ) {
            val stateHolder = content.stateHolder.toMutableMap()
            val selected = (stateHolder[filter.key] as? FilterEvent.ItemsSelected)?.items?.toMutableList()
                ?: mutableListOf()
            val item = filter.items.firstOrNull { it.value == value }
            if (item != null) {
                if (selected.contains(item)) selected.remove(item) else selected.add(item)
            }
            stateHolder[filter.key] = FilterEvent.ItemsSelected.fromItems(selected)
            // the filter whose choices depend on this group
            val dependent = content.visibleFilters
                .filterIsInstance<Filter2.ExtendedTextListFilter>()
                .firstOrNull { it.parentKey == filter.key }
                ?: return
            // Because the dependent's parentKey equals this filter's key, this reads the selection
            // that was just updated, not the old one.
            val parentSelection = dependent.parentKey?.let { selectedItems(stateHolder, it) }
            // Only values of type FilterValue.Key are passed to the lookup, so other value kinds
            // in the selection are ignored.
            runCatching {
                parentSelection?.let { items ->
                    selectorRepo.filterItems(
                        dependent.key.value,
                        items.map { it.value }.mapNotNull { (it as? FilterValue.Key)?.value }.toSet()
                    )
                }
            }.onSuccess { items ->
                val masterValues = if (items.isNullOrEmpty()) {
                    emptySet()
                } else {
                    selected.map { it.value }.toSet()
                }
                resetDependentFilters(stateHolder, content.visibleFilters, filter.key, masterValues)
                collector.emit(Effect.SnapshotRestored(stateHolder))
            }.onFailure {
                // A lookup failure is logged and reported as LoadFailed, which moves the whole
                // screen to Failed.
                analyticsService.logError(it)
                collector.emit(Effect.LoadFailed(it))
            }
        }

        /**
         * Emits only when a single item is selected. For any other selection the flow ends
         * silently.
         */
        private suspend fun showSelectedItem(
            collector: FlowCollector<Effect>,
            content: State.Content,
            filter: Filter2.TextListFilter,
        ) {
            val current = content.stateHolder[filter.key]
            if (current is FilterEvent.ItemSelected) {
                collector.emit(Effect.ItemDeselected(filter, current.item))
            }
        }

        private suspend fun updateExtendedFilter(
            collector: FlowCollector<Effect>,
            content: State.Content,
            filter: Filter2.ExtendedTextListFilter,
            value: FilterValue?,
        ) {
            val stateHolder = content.stateHolder.toMutableMap()
            val current = stateHolder[filter.key]
            // With no value, the item picker is opened. Otherwise the item with that value is
            // removed from the filter's groups.
            if (value == null) {
                val selected = (current as? FilterEvent.ItemsSelected)?.items
                val parentKey = filter.parentKey
                if (parentKey == null) {
                    // A filter with no parent but an existing selection uses its own key as the
                    // parent, so its own selection becomes the master values.
                    if (!selected.isNullOrEmpty()) {
                        loadItemsMap(collector, stateHolder, filter, filter.key, emptyList())
                        return
                    }
                    // With no parent and no selection, all items are shown as one group under the
                    // null key.
                    val availableItems: Map<FilterItem?, List<FilterItem>> = mapOf(null to filter.items)
                    collector.emit(Effect.ItemsMapLoaded(filter, availableItems = availableItems))
                    return
                }
                // the parent filter is looked up in the "ЧТО" group
                val parentFilter = content.filterGroups
                    .firstOrNull { it.title == "ЧТО" }
                    ?.filters
                    ?.firstOrNull { it.key == parentKey }
                val parentItems = (parentFilter as? Filter2.GroupFilter)?.items
                loadItemsMap(collector, stateHolder, filter, parentKey, parentItems ?: emptyList())
                return
            }
            val itemGroups = (current as? FilterEvent.ItemsSelected)?.itemGroups
            removeItem(collector, stateHolder, filter.key, value, itemGroups ?: emptyMap())
        }

        /**
         * Toggles a filter that opens a list. If it is already selected, the selection is cleared
         * and every dependent gets ResetFilters, because the master set is empty. Otherwise the
         * filter's items are shown with an empty master set.
         */
        private suspend fun updateTitledFilter(
            collector: FlowCollector<Effect>,
            content: State.Content,
            filter: Filter2.TitledFilter,
        ) {
            val current = content.stateHolder[filter.key]
            content.stateHolder.toMutableMap()[filter.key] =
                if (current != null && current !is FilterEvent.NotSelected) {
                    FilterEvent.NotSelected
                } else {
                    FilterEvent.ValueSelected(FilterValue.NoValue)
                }
            val effect = if (current != null && current !is FilterEvent.NotSelected) {
                val stateHolder = content.stateHolder.toMutableMap()
                stateHolder[filter.key] = FilterEvent.NotSelected
                resetDependentFilters(stateHolder, content.visibleFilters, filter.key, emptySet())
                Effect.SnapshotRestored(stateHolder)
            } else {
                Effect.ItemsLoaded(filter, filter.items)
            }
            collector.emit(effect)
        }

        /**
         * Normalizes any stored event into a collection of items: ItemSelected gives one item, and
         * every other non-items event gives an empty list.
         */
        private fun selectedItems(
            stateHolder: Map<FilterKey, FilterEvent>,
            key: FilterKey,
        ): Collection<FilterItem> = when (val event = stateHolder[key]) {
            is FilterEvent.ItemsSelected -> event.items
            is FilterEvent.ItemSelected -> listOf(event.item)
            else -> emptyList()
        }

        /**
         * Builds the input for the grouped item picker from the parent's selection and the
         * filter's own selection.
         */
        private suspend fun loadItemsMap(
            collector: FlowCollector<Effect>,
            stateHolder: Map<FilterKey, FilterEvent>,
            filter: Filter2.ExtendedTextListFilter,
            parentKey: FilterKey,
            parentItems: List<FilterItem>,
        ) {
            val parentSelection = selectedItems(stateHolder, parentKey)
            if (parentSelection.isEmpty()) {
                // When the parent is the region filter and nothing is chosen, the region returned
                // by propertiesRepository becomes the only master value and group key, holding the
                // filter's own current items.
                if (parentKey == FilterKey(Region2.key)) {
                    // without a chosen region the current one is used
                    val region = propertiesRepository.getState()
                    val selection: Map<FilterItem?, List<FilterItem>> = mapOf(
                        FilterItem(region.name, FilterValue.Key(region.id.toString())) to
                            selectedItems(stateHolder, filter.key).toList()
                    )
                    val masterValues = setOf(FilterValue.Key(region.id.toString()))
                    collector.emit(
                        Effect.ItemsMapLoaded(filter, masterValues = masterValues, selectedItems = selection)
                    )
                    return
                }
                // For any other parent with no selection, every parent item's value is offered as
                // a master value and nothing is preselected.
                collector.emit(
                    Effect.ItemsMapLoaded(filter, masterValues = parentItems.map { it.value }.toSet())
                )
                return
            }
            // Once the parent has a selection and this filter has none, the parent's selected
            // values become the master values and nothing is preselected.
            if (selectedItems(stateHolder, filter.key).isEmpty()) {
                collector.emit(
                    Effect.ItemsMapLoaded(filter, masterValues = parentSelection.map { it.value }.toSet())
                )
                return
            }
            // With both selections present, all items are offered as one null-keyed group, and the
            // stored groups are re-keyed by their parent items.
            val availableItems: Map<FilterItem?, List<FilterItem>> = mapOf(null to filter.items)
            val masterValues = parentSelection.map { it.value }.toSet()
            val selectedGroups = stateHolder
                .filterKeys { it == filter.key }
                .values
                .map { it as FilterEvent.ItemsSelected }
                .map { it.itemGroups }
                .firstOrNull()
            // Each stored group key is matched to the selected parent item that has the same
            // value. For example, a group keyed by value v becomes keyed by the parent item whose
            // value is v. Keys with no match map to null, and if several keys map to null, toMap
            // keeps the last one.
            val selection = selectedGroups
                ?.map { (value, items) -> parentSelection.firstOrNull { it.value == value } to items }
                ?.toMap()
                ?: emptyMap()
            collector.emit(Effect.ItemsMapLoaded(filter, availableItems, masterValues, selection))
        }

        /**
         * Applies the same master values to every extended filter that names parentKey as its
         * parent, in visible order.
         */
        private fun resetDependentFilters(
            stateHolder: MutableMap<FilterKey, FilterEvent>,
            filters: List<Filter2>,
            parentKey: FilterKey,
            masterValues: Set<FilterValue>,
        ) {
            filters
                .filterIsInstance<Filter2.ExtendedTextListFilter>()
                .filter { it.parentKey == parentKey }
                .forEach { resetDependentFilter(stateHolder, it.key, masterValues) }
        }

        /**
         * Removal works by title rather than by value. The title of the first item with the value
         * is looked up, then every item with that title is dropped from each group. For example,
         * the groups A to [x Park] and B to [y Park, z Zoo] become A to [] and B to [z]. Emptied
         * groups stay as empty lists.
         */
        private suspend fun removeItem(
            collector: FlowCollector<Effect>,
            stateHolder: MutableMap<FilterKey, FilterEvent>,
            key: FilterKey,
            value: FilterValue,
            itemGroups: Map<out FilterValue?, List<FilterItem>>,
        ) {
            val title = itemGroups.values.flatten().firstOrNull { it.value == value }?.title
            val updated = itemGroups.toMutableMap()
            // drops every item with the same title from each group
            updated.replaceAll { _, items ->
                if (items.map { it.title }.contains(title)) {
                    items.toMutableList().apply { removeAll { it.title == title } }
                } else {
                    items
                }
            }
            stateHolder[key] = FilterEvent.ItemsSelected(updated)
            collector.emit(Effect.SnapshotRestored(stateHolder))
        }
    }

    // The selection map saved by Submit and restored by Refresh.
    class Snapshot(val stateHolder: Map<FilterKey, FilterEvent>)

    companion object {
        /**
         * Exposed to other code only through the dateKey getter.
         */
        private val DATE_KEY = FilterKey("Date")
        val dateKey get() = DATE_KEY

        /**
         * A single Init at startup, which starts the first load.
         */
        private fun initialIntention(): Flow<Intention> = flowOf(Intention.Init)

        /**
         * Returns the next state. Effects that change no state, or that need Content when the
         * state is something else, yield null.
         */
        private fun reduceEffect(
            sortOption: SortOption?,
            query: String?,
            effect: Effect,
            state: State,
        ): State? = when(effect) {
            is Effect.FiltersLoaded -> State.Content(
                filterGroups = effect.filterGroups,
                stateHolder = effect.stateHolder,
                isNetworkAvailable = true,
                sorting = sortOption,
                query = query,
                lastSnapshot = null,
            )
            is Effect.Dismissed -> State.Loading
            is Effect.LoadFailed -> State.Failed(effect.error)
            // Going offline keeps loaded content usable and only flags it. Before any content
            // exists, the state becomes Empty.
            Effect.Cleared ->
                when (state) {
                    is State.Content -> state.copy(isNetworkAvailable = false)
                    else -> State.Empty
                }
            is Effect.SnapshotRestored ->
                if (state is State.Content) {
                    state.copy(stateHolder = effect.stateHolder)
                } else {
                    null
                }
            is Effect.SnapshotCreated -> null
            is Effect.SnapshotSaved -> {
                if (state is State.Content) {
                    state.copy(lastSnapshot = effect.snapshot)
                } else {
                    null
                }
            }
            is Effect.SnapshotRestoreRequested -> {
                if (state is State.Content) {
                    state.copy(stateHolder = effect.snapshot.stateHolder)
                } else {
                    null
                }
            }
            is Effect.SortingChanged -> {
                if (state is State.Content) {
                    state.copy(sorting = effect.sorting)
                } else {
                    null
                }
            }
            is Effect.Applied -> null
            else -> null
        }

        /**
         * Checked in order, so Noop gives Empty whatever the effect is. A result is shown only
         * when the state is Content, because sorting and query are read from it.
         */
        private fun mapUiEffect(
            intention: Intention,
            effect: Effect?,
            state: State,
        ): UiEffect? = when {
            intention == Intention.Noop -> UiEffect.Empty

            effect is Effect.ItemsMapLoaded -> UiEffect.ShowItemsMap(
                filter = effect.filter,
                availableItems = effect.availableItems,
                masterValues = effect.masterValues,
                selectedItems = effect.selectedItems
            )

            effect is Effect.ItemsLoaded -> UiEffect.ShowItems(
                filter = effect.filter,
                availableItems = effect.availableItems,
                masterValues = effect.masterValues
            )

            effect is Effect.ItemDeselected -> UiEffect.ShowSelectedItem(
                filter = effect.filter,
                selectedItem = effect.selectedItem
            )

            effect is Effect.FilterChanged -> UiEffect.ShowFilterDetails(effect.filter)

            // This is the only branch that reads the state. It combines the submitted selections
            // with Content's sorting and query.
            state is State.Content && effect is Effect.SnapshotCreated -> {
                UiEffect.ShowResult(effect.stateHolder, state.sorting, state.query)
            }
            else -> null
        }

        /**
         * Turns effects into follow-up intentions. Only Idle and Applied produce one.
         */
        private fun mapIntention(
            effect: Effect?
        ): Intention? = when (effect) {
            // тут состояние обнуляется, надо грузить данные заново
            Effect.Idle -> Intention.Init
            // Closing with content submits it, so Submit's network check and snapshot saving also
            // run on close.
            Effect.Applied -> Intention.Submit
            else -> null
        }
    }
}
