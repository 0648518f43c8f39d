/*
 * Translates between a filter feature and its surroundings: feature side effects become
 * FilterState screens for the coordinator, selector states and result wrappers become feature
 * intentions, and back presses become a no-op intention. observe wires these four connections on a
 * lifecycle owner, while the mapping functions only convert values and keep no state. Item values
 * travel as FilterValue.Key strings in the DTOs, and ShowResult flattens chosen filters into
 * FilterOption entries whose values come from valueToString.
 */
package filter2

import app.di6.FilterState as SelectorState
import app.dto.ChoiceItem
import app.dto.FilterOption
import app.dto.KeyedTitle
import app.content.FilterKey
import app.flower.Feature
import app.flower.connect
import app.flower.map
import app.platform.OnBackPressedEventDispatcher
import app.wrapper.ResultWrapper
import androidx.lifecycle.LifecycleOwner
import platform.Binder2 as Binder
import filter2.FilterFeature.Intention
import filter2.FilterFeature.State
import filter2.FilterFeature.UiEffect
import filters.FilterEvent
import filters.FilterItem
import filters.FilterValue
import filters.FilterValue.AllValues
import filters.FilterValue.DateRange
import filters.FilterValue.Key
import filters.FilterValue.NoValue
import kotlinx.coroutines.flow.Flow
import navigation.SuspendingConsumer
import selectable.SelectableDto
import selectable.SelectableOwnerDto

class FilterBinder(
    private val feature: Feature<Intention, State, UiEffect>,
    private val coordinator: SuspendingConsumer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    inEvents: Flow<ResultWrapper>,
    inFilterSelectorEvents: Flow<SelectorState>,
) : Binder {

    private val inEvents: Flow<ResultWrapper> =
        inEvents

    private val inFilterSelectorEvents: Flow<SelectorState> =
        inFilterSelectorEvents

    /**
     * Binds each source to its target through a mapping function; the four connections are
     * independent of each other.
     */
    override fun LifecycleOwner.observe() {
        // Feature side effects flow to the coordinator after mapSideEffect turns each UiEffect
        // into a FilterState, or null for unhandled effects.
        bindConnection(
            feature.sideEffects
                .connect(coordinator)
                .map(::mapSideEffect)
        )
        // Inside this LifecycleOwner extension, plain this is the owner, so the binder's feature
        // needs the qualified this@FilterBinder.
        bindConnection(
            inFilterSelectorEvents
                .connect(this@FilterBinder.feature)
                .map(::mapViewEvent)
        )
        bindConnection(
            inEvents
                .connect(this@FilterBinder.feature)
                .map(::mapInEvent)
        )
        // Every back-press event becomes Intention.Noop, whatever the event carries.
        bindConnection(
            onBackPressedEventDispatcher
                .connect(this@FilterBinder.feature)
                .map { Intention.Noop }
        )

    }

    // Encodes a filter value as its string form; null when no value is set.
    private fun valueToString(filterValue: FilterValue): String? {
        // NoValue encodes as the literal "true", a DateRange as from and to joined by a semicolon,
        // and AllValues yields null, which callers use to drop the entry.
        return when (filterValue) {
            NoValue -> true.toString()
            is DateRange -> "${filterValue.from};${filterValue.to}"
            is Key -> filterValue.value
            AllValues -> null
        }
    }

    private fun mapSideEffect(
        sideEffect: UiEffect
    ): FilterState? {
        return when (sideEffect) {

            // Variants not handled below fall through to else and map to null.
            UiEffect.Empty -> FilterState.FilterStateEmpty

            is UiEffect.ShowItems -> FilterState.FilterStateGroup(
                filterKey = sideEffect.filter.key,
                title = sideEffect.filter.text,
                items = sideEffect.availableItems.map { SelectableDto(owner = null, text = it.text, key = (it.value as Key).value) },
                masterValues = sideEffect.masterValues.mapNotNull { (it as? Key)?.value }.toSet(),
                selectedItems = emptySet(),
                expanded = false,
            )

            is UiEffect.ShowItemsMap -> FilterState.FilterStateGroup(
                filterKey = sideEffect.filter.key,
                title = sideEffect.filter.text,
                items = buildList<SelectableDto> {
                    // Entries are flattened in iteration order; a null master gives items with no
                    // owner, and every item and master value must be a Key or the cast throws
                    // ClassCastException.
                    sideEffect.availableItems.forEach { (master, items) ->
                        items.forEach { value ->
                            add(
                                SelectableDto(
                                    text = value.text,
                                    key = (value.value as Key).value,
                                    owner = master?.let {
                                        // The owner copies only the master's key string and text,
                                        // so owners with equal fields compare equal when the
                                        // selector later groups by owner.
                                        SelectableOwnerDto(
                                            key = (it.value as FilterValue.Key).value,
                                            text =  it.text,
                                        )
                                    }
                                )
                            )
                        }
                    }
                },
                masterValues = sideEffect.masterValues.mapNotNull { (it as? FilterValue.Key)?.value }.toSet(),
                selectedItems = sideEffect.selectedItems.flatMap { iem ->
                    buildList {
                        // Selected children are rebuilt with the same owner shape as the available
                        // items, so toSet merges only entries that are equal.
                        addAll(iem.value.map { child ->
                            SelectableDto(
                                key = (child.value as FilterValue.Key).value,
                                text = child.text,
                                owner = iem.key?.let {
                                    SelectableOwnerDto(
                                        key = (it.value as FilterValue.Key).value,
                                        text =  it.text,

                                    )
                                }
                            )
                        })
                    }
                }.toSet(),
                expanded = true,
            )

            is UiEffect.ShowSelectedItem -> FilterState.FilterStateSelected(
                selected = SelectableDto(
                    owner = null,
                    key =  (sideEffect.selectedItem.value as Key).value,
                    text = sideEffect.selectedItem.text,
                )
            )

            is UiEffect.ShowResult -> FilterState.FilterStateList(
                filters = sideEffect.stateHolder
                    .mapNotNull { (event, state) ->
                        when (state) {
                            is FilterEvent.ItemSelected -> {
                                // An AllValues selection encodes as null, so the whole filter is
                                // skipped instead of emitting an option with no value.
                                valueToString(state.item.value)?.let {
                                    // Single selection yields an option whose value equals its one
                                    // child's value, the child carrying the item's display text.
                                    FilterOption(
                                        key = event.value,
                                        value = it,
                                        children = listOf(
                                            ChoiceItem(
                                                value = it,
                                                text = state.item.text,
                                            )
                                        ),
                                    )
                                } ?: return@mapNotNull null
                            }

                            // Unselected filters and reset events contribute nothing to the result
                            // list.
                            FilterEvent.NotSelected -> null
                            FilterEvent.ResetFilters -> null
                            is FilterEvent.ValueSelected -> {
                                // A bare value has no display text, so the option carries no
                                // children.
                                valueToString(state.value)?.let {
                                    FilterOption(
                                        key = event.value,
                                        value = it,
                                    )
                                } ?: return@mapNotNull null
                            }

                            is FilterEvent.ItemsSelected -> {
                                // Groups are flattened into one child list; if every child is
                                // dropped the empty list turns into null, and the outer mapNotNull
                                // skips this filter.
                                return@mapNotNull (state.itemGroups
                                    .flatMap { (sel, items) ->
                                        buildList {
                                            addAll(items.mapNotNull {
                                                // This label targets the nearest lambda, the inner
                                                // mapNotNull, so only this child is dropped and its
                                                // siblings stay.
                                                val child =valueToString(it.value) ?: return@mapNotNull null
                                                ChoiceItem(
                                                    value = child,
                                                    text = it.text,
                                                    label = sel?.let { parent ->
                                                        valueToString(parent)
                                                    }
                                                )
                                            })
                                        }
                                    }
                                    .takeIf { it.isNotEmpty() }
                                    ?.let {
                                        // The option value joins child values with commas, e.g.
                                        // children "a" and "b" under parent key "p" give value
                                        // "a,b", each child labelled "p".
                                        FilterOption(
                                            key = event.value,
                                            value = it.joinToString(",") { it.value },
                                            children = it,
                                        )
                                    })
                            }
                        }
                    },
                sort = sideEffect.sorting?.let { KeyedTitle(it) },
                title = sideEffect.query,
            )

            else -> null
        }
    }

    companion object {
        private fun mapViewEvent(
            event: SelectorState
        ): Intention {
                    // Selector states become intentions: a single item means that item was
                    // removed, while a list replaces the filter's whole selection.
                    return when (event) {
                        is SelectorState.SingleItem -> Intention.ItemRemoved(
                                key = FilterKey(event.filterKey),
                                item = FilterItem(
                                    title = event.item.text,
                                    value = Key(event.item.key)
                                ),
                    )

                    is SelectorState.ItemList -> Intention.ItemsSet(
                        key = FilterKey(event.filterKey),
                        itemGroups = event.items.groupBy(
                            keySelector = { it.owner },
                            valueTransform = { item ->
                                FilterItem(
                                    title = item.text,
                                    value = Key(item.key),
                                )
                            }
                        ).mapKeys { it.key?.key?.let { Key(it) } }
                    )
                }
        }

        /**
         * Only ResultWrapperImpl yields a sorting intention, carrying its wrapped value; any other
         * wrapper maps to null.
         */
        private fun mapInEvent(
            event: ResultWrapper,
        ): Intention.SortingChosen? {
            return when (event) {
                is ResultWrapper.ResultWrapperImpl -> Intention.SortingChosen(event.wrapped)
                else -> null
            }
        }
    }
}
