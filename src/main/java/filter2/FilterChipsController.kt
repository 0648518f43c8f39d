/*
 * Turns filter feature state into chip sections for a renderer, and turns renderer events into
 * feature intentions and analytics parameters. Calling observe on a lifecycle owner binds four
 * connections. Feature state goes to the renderer, feature side effects go to the renderer as
 * effects, and renderer events go both to the feature and to the analytics collector. The mapping
 * functions live in a private companion object and hold no state of their own. The chip builders
 * read which filters are chosen from the stateHolder map of the content state, which is keyed by
 * filter key.
 */
package filter2

import analytics.ParamsProvider
import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.content.FilterKey
import app.content.Region2
import app.core.common.ErrorType2
import app.eventbus.asObserver
import app.events2.ErrorEvent
import app.events2.FixedEventBeta
import app.events2.FixedEventDelta
import app.events2.FixedEventEpsilon
import app.events2.FixedEventEta
import app.events2.FixedEventGamma
import app.events2.FixedEventIota
import app.events2.FixedEventKappa
import app.events2.FixedEventTheta
import app.events2.FixedEventZeta
import app.events2.FilterEvent as GenericEvent
import app.events2.GenericEvent as GenericEvent3
import app.events2.ScreenEvent5
import app.flower.Feature
import app.flower.toConnection
import filter2.Chip2.ActionChip
import filter2.Chip2.MenuChip
import filter2.Chip2.PlainChip
import filter2.Chip2.ToggleChip
import filters.Filter2
import filters.FilterEvent
import filters.FilterGroup
import filters.FilterItem
import filters.FilterValue

internal class FilterChipsController(
    private val feature: Feature<FilterFeature.Intention, FilterFeature.State, FilterFeature.UiEffect>,
    private val renderer: FilterRenderer,
    private val analyticsTracker: ProfileReporter
) : Binder2 {
    /**
     * The renderer is a target for states and effects, and it is also the source of the events
     * that feed both the feature and analytics, so one renderer event can produce an intention and
     * an analytics parameter at once.
     */
    override fun LifecycleOwner.observe() {
        bind(
            (feature to renderer).toConnection(::toViewState)
        )
        bind(
            (feature.sideEffects to renderer.asObserver()).toConnection(::toEffect)
        )
        bind(
            (renderer to feature).toConnection(::toDomainAction)
        )
        bind(
            (renderer to analyticsTracker.toCollector()).toConnection(::toAnalyticsIcon)
        )
    }

    private companion object {

        /**
         * Entries under this key are skipped when shouldShowResetButton decides whether any filter
         * is active, just like the region key.
         */
        val dateKey = FilterKey("Date")

        /**
         * Chips are built only for Content while the network is available. An Empty state is shown
         * as the same NoInternet error as offline content, while Failed uses the Error default.
         */
        fun toViewState(newState: FilterFeature.State): FilterRenderer.State {
            fun buildFilterState(content: FilterFeature.State.Content): FilterRenderer.State {
                val sections: List<FilterSection> = buildSections(content)
                // True when any choice other than region or date is active (see
                // shouldShowResetButton).
                val enableApplyButton: Boolean = shouldShowResetButton(content)
                return FilterRenderer.State.Content(sections = sections, enableApplyButton)
            }

            return when (newState) {
                is FilterFeature.State.Content -> when {
                    newState.isNetworkAvailable -> buildFilterState(newState)
                    else -> FilterRenderer.State.Error(errorType = ErrorType2.NoInternet)
                }
                is FilterFeature.State.Empty -> FilterRenderer.State.Error(errorType = ErrorType2.NoInternet)
                is FilterFeature.State.Failed -> FilterRenderer.State.Error()
                is FilterFeature.State.Loading -> FilterRenderer.State.Loading
            }
        }

        fun buildSections(newState: FilterFeature.State.Content)

            : List<FilterSection>
        {
            // One section per filter group, in the group list's order, with the title copied from
            // the group.
            return newState.filterGroups.map { group ->
                FilterSection(
                    title = group.title,
                    chips = buildChips(newState, group),
                )
            }
        }

        /**
         * Each filter in the group yields zero or more chips, and these are flattened in filter
         * order. The local helpers read newState.stateHolder through the closure.
         */
        fun buildChips(newState: FilterFeature.State.Content, group: FilterGroup)
                : List<Chip2>
        {
            fun createFeatureChip(
                titledFilter: Filter2.TitledFilter,
                needSpacer: Boolean,
            ): ToggleChip {
                val selectedItem = getSelectedOption(titledFilter, newState.stateHolder)
                // When an item is selected, its text replaces the filter text in both the id and
                // the title, so the chip id changes with the selection. For example, filter text
                // "A" with selected item "B" gives ChipId(key, "B"), title "B", isSelected true.
                val id = ChipId(titledFilter.key, selectedItem?.text ?: titledFilter.text)
                return ToggleChip(
                    id = id,
                    title = selectedItem?.text ?: titledFilter.text,
                    isSelected = selectedItem != null,
                    needSpacer = needSpacer,
                )
            }

            fun createTextListFilterChips(
                textListFilter: Filter2.TextListFilter,
                needSpacer: Boolean,
            ): List<MenuChip> {

                // Only an ItemSelected entry produces a chip. A missing entry or any other event
                // type gives an empty list, so this filter is hidden until something is picked,
                // and the chip it shows is always selected.
                return (newState.stateHolder[textListFilter.key] as? FilterEvent.ItemSelected)
                    ?.item
                    ?.let { item ->
                        val id = ChipId(textListFilter.key, item.text)
                        MenuChip(
                            id = id,
                            title = item.text,
                            isSelected = true,
                            needSpacer = needSpacer,
                            chipAction = ChipAction.LOCATION,
                        )
                    }
                    ?.let { selectedChip -> listOf(selectedChip) }
                    ?: emptyList()
            }

            // Builds one plain chip per distinct item text. distinctBy keeps the first item for
            // each text, so texts "6+", "6+", "12+" give two chips whose ids carry the first
            // matching item's value.
            fun createAgeRestrictionChips(filter: Filter2.ExtendedTextListFilter): List<Chip2> {

                return (newState.stateHolder[filter.key] as? FilterEvent.ItemsSelected)
                    ?.items
                    ?.let { items: List<FilterItem> ->
                        items.distinctBy(FilterItem::text).map { item: FilterItem ->
                            val id = ChipId(filter.key, item.text, item.value)
                            PlainChip(id = id, title = item.text)
                        }
                    }
                    ?: emptyList()
            }

            fun createExtendedTextListFilterChips(
                filter: Filter2.ExtendedTextListFilter,
                needSpacer: Boolean,
            ): List<Chip2> {
                val ageList: List<FilterItem>? =
                    (newState.stateHolder[filter.key] as? FilterEvent.ItemsSelected)
                        ?.items
                // Selection needs a non-empty ItemsSelected list. A missing entry, a different
                // event type or an empty list all leave the menu chip unselected.
                val needSelection = ageList == null || ageList.isEmpty()
                val id = ChipId(filter.key, filter.text)
                val ageChip = MenuChip(
                    id = id,
                    title = filter.text,
                    isSelected = needSelection.not(),
                    needSpacer = needSpacer,
                )
                // The menu chip always comes first, followed by one plain chip for each distinct
                // selected item.
                return listOf(ageChip) + createAgeRestrictionChips(
                    filter
                )
            }

            fun createChildrenChips(filter: Filter2.GroupFilter, needSpacer: Boolean): List<ActionChip> {
                val selectedItems = (newState.stateHolder[filter.key] as? FilterEvent.ItemsSelected)
                    ?.items

                // Every item of the group filter becomes a chip, whether or not it is selected.
                // Only the first chip can carry the spacer, so the gap appears once, before the
                // whole run.
                return filter.items.mapIndexed { index, item ->
                    // an item counts as selected when a selected item carries the same value
                    val selected = selectedItems.orEmpty().any { it.value == item.value }
                    val id = ChipId(filter.key, item.text, item.value)
                    ActionChip(
                        id = id,
                        title = item.text,
                        isSelected = selected,
                        needSpacer = needSpacer && index == 0,
                    )
                }
            }

            fun createDatePriceGenreChips(filter: Filter2.ListFilter): List<Chip2> {
                val filterState = (newState.stateHolder[filter.key] as? FilterEvent.ItemSelected)
                    ?.item
                // Items are matched against the ItemSelected item by equality. The pair's flag is
                // only used for Key-valued items, because the other branch derives its selection
                // from a ValueSelected entry instead.
                val itemChips: List<Chip2> = filter.items.map { item ->
                    (item == filterState) to item
                }.map { (selected, filterItem) ->
                    when (filterItem.value) {
                        is FilterValue.Key -> {
                            val id = ChipId(filter.key, filterItem.text, filterItem.value)

                            ActionChip(
                                id = id,
                                title = filterItem.text,
                                isSelected = selected,
                            )
                        }
                        else -> {
                            // A stateHolder entry holds one event per key, so this ValueSelected
                            // read and the ItemSelected read above cannot both match the same key
                            // at once.
                            val value = (newState.stateHolder[filter.key] as? FilterEvent.ValueSelected)
                                ?.value as? FilterValue.DateRange

                            // When a range is picked, the title shows it formatted (see byLocale).
                            // Otherwise the title falls back to the item text, and isSelected
                            // below follows the same test.
                            val title = value
                                ?.let { value ->
                                    value.byLocale()
                                }
                                ?: filterItem.text
                            // The id uses a null value and the current title, so picking a new
                            // range yields a chip with a different id.
                            val id = ChipId(filter.key, title, null)

                            ToggleChip(
                                id = id,
                                title = title,
                                isSelected = value != null,
                            )
                        }
                    }
                }
                return itemChips
            }

            val chips: List<Chip2> = group
                .filters
                .mapIndexed { index, filter ->

                    // a chip right after a group filter gets a leading spacer
                    val space: Boolean =
                        index > 0 && group.filters[index - 1] is Filter2.GroupFilter

                    // A TextFilter becomes a single action chip, selected when its entry is any
                    // ValueSelected. The spacer flag is passed to every branch except ListFilter.
                    when (filter) {
                        is Filter2.TextFilter -> {
                            val id = ChipId(filter.key, filter.text)

                            ActionChip(
                                id = id,
                                title = filter.text,
                                isSelected = isSelected(filter, newState.stateHolder),
                                needSpacer = space,
                            ).let(::listOf)
                        }
                        is Filter2.ListFilter -> createDatePriceGenreChips(filter)
                        is Filter2.TextListFilter -> createTextListFilterChips(filter, space)
                        is Filter2.TitledFilter -> createFeatureChip(filter, space).let(::listOf)
                        is Filter2.ExtendedTextListFilter -> {
                            createExtendedTextListFilterChips(
                                filter,
                                space
                            )
                        }
                        is Filter2.GroupFilter -> createChildrenChips(filter, space)
                    }
                }
                .flatten()
            return chips
        }

        fun getSelectedOption(
            filter: Filter2.TitledFilter,
            stateHolder: Map<FilterKey, FilterEvent>
        ): FilterItem? {
            // Returns the item only for an ItemSelected entry; any other event type or a missing
            // key gives null.
            return (stateHolder[filter.key] as? FilterEvent.ItemSelected)
                ?.let(FilterEvent.ItemSelected::item)
        }

        fun isSelected(
            filter: Filter2.TextFilter,
            stateHolder: Map<FilterKey, FilterEvent>
        ): Boolean {
            // Any ValueSelected entry counts, whatever value it carries.
            return stateHolder[filter.key] is FilterEvent.ValueSelected
        }

        /**
         * Ignores the region key (compared by its string value) and the date key, then reports
         * whether any remaining entry is active. ResetFilters and NotSelected are inactive, and
         * every other event type is active. For example, {Date: ValueSelected, Genre: NotSelected}
         * gives false, and adding Price: ItemSelected makes it true.
         */
        fun shouldShowResetButton(newState: FilterFeature.State.Content): Boolean {
            return newState
                .stateHolder
                .asSequence()
                .filterNot { (key, _) ->
                    key.value == Region2.key
                }
                .filterNot { (key, _) ->
                    key == dateKey
                }
                .any { (_, value) ->
                    when (value) {
                        is FilterEvent.ItemsSelected -> {
                            // Only the first group in the map's iteration order is inspected. An
                            // ItemsSelected with no groups at all counts as active because of the
                            // true fallback.
                            value.itemGroups.values.firstOrNull()?.isNotEmpty() ?: true
                        }
                        FilterEvent.ResetFilters,
                        FilterEvent.NotSelected -> false
                        else -> true
                    }
                }
        }

        /**
         * Only ShowFilterDetails produces an effect, and every other side effect maps to null. The
         * chip id is built from the filter key alone with a null second argument.
         */
        fun toEffect(
            sideEffect: FilterFeature.UiEffect
        ): FilterRenderer.Effect? {
            return when (sideEffect) {
                is FilterFeature.UiEffect.ShowFilterDetails -> {
                    sideEffect
                        .filter
                        .key
                        .let { key ->
                            ChipId(key, null)
                        }
                        .let { chipId ->
                            FilterRenderer.Effect.ShowChipDate(
                                chipId = chipId
                            )
                        }
                }
                else -> null
            }
        }

        /**
         * ChipSelected becomes GroupReset with the chip's key and value, whatever its selected
         * flag is. A picked date range becomes ValueChanged under the chip's key. ErrorMessage,
         * OpenDatePicker and ResumeEvent produce no intention.
         */
        fun toDomainAction(
            reaction: FilterRenderer.Event
        ): FilterFeature.Intention? {
            return when (reaction) {
                is FilterRenderer.Event.ErrorMessage -> null
                is FilterRenderer.Event.ChipSelected -> FilterFeature
                    .Intention
                    .GroupReset(
                        key = reaction.chipId.key,
                        value = reaction.chipId.value
                    )
                FilterRenderer.Event.OpenDatePicker -> null
                is FilterRenderer.Event.DateRangeSelected -> {
                    val key = reaction.chipId.key
                    val value = FilterValue.DateRange(
                        reaction.from,
                        reaction.to
                    )
                    FilterFeature
                        .Intention
                        .ValueChanged(
                            key = key,
                            value = value,
                        )
                }
                is FilterRenderer.Event.RetryClick -> {
                    FilterFeature.Intention.Close
                }
                FilterRenderer.Event.ShowReset -> {
                    FilterFeature
                        .Intention
                        .Refresh
                }
                FilterRenderer.Event.SubmitClick -> {
                    FilterFeature
                        .Intention
                        .Submit
                }
                FilterRenderer.Event.ResetClick -> {
                    FilterFeature
                        .Intention
                        .Noop
                }
                FilterRenderer.Event.ResumeEvent -> null
            }
        }

        /**
         * Maps the same renderer events to analytics parameters. ChipSelected, DateRangeSelected,
         * SubmitClick, ShowReset, ErrorMessage, OpenDatePicker and ResumeEvent each yield a
         * parameter, while RetryClick and ResetClick yield null.
         */
        fun toAnalyticsIcon(
            reaction: FilterRenderer.Event
        ): ParamsProvider? {
            fun toToggleParam(chipEvent: FilterRenderer.Event.ChipSelected)
                    : ParamsProvider?
            {
                // A selection reports the same event for every chip, and only deselection is split
                // by filter key.
                if (chipEvent.selected) {
                    return FixedEventEpsilon.INSTANCE
                }
                fun unselectDefault(): ParamsProvider? {
                    // For keys outside the known list, the chip's title is wrapped as the event. A
                    // chip with no title produces no event.
                    return chipEvent.chipId.title?.let(::GenericEvent)
                }
                fun toUnselectEvent(key: String): ParamsProvider? {
                    return when (key) {
                        "Children" -> FixedEventBeta.INSTANCE
                        "Genre" -> FixedEventEta.INSTANCE
                        "Date" -> FixedEventDelta.INSTANCE
                        "Price" -> FixedEventIota.INSTANCE
                        "Venue" -> GenericEvent3.INSTANCE
                        else -> unselectDefault()
                    }
                }
                // The key is matched by its string value, so the "Date" case covers the same key
                // as dateKey.
                return toUnselectEvent(chipEvent.chipId.key.value)
            }
            fun toDateRange(): ParamsProvider? {
                return FixedEventGamma.INSTANCE
            }
            fun toApplyClick(): ParamsProvider? {
                return FixedEventKappa.INSTANCE
            }
            fun toResetClick(): ParamsProvider? {
                return FixedEventZeta.INSTANCE
            }
            fun toErrorEvent(chipEvent: FilterRenderer.Event.ErrorMessage): ParamsProvider? {
                return ErrorEvent(chipEvent.error) }
            fun toResumeEvent(): ParamsProvider? {
                return ScreenEvent5.FiltersScreenEvent
            }
            fun toOpenDatePicker(): ParamsProvider? {
                return FixedEventTheta.INSTANCE
            }
            return when (reaction) {
                is FilterRenderer.Event.ChipSelected -> {
                    toToggleParam(chipEvent = reaction)
                }
                is FilterRenderer.Event.DateRangeSelected -> {
                    toDateRange()
                }
                FilterRenderer.Event.SubmitClick -> {
                    toApplyClick()
                }
                FilterRenderer.Event.ShowReset -> {
                    toResetClick()
                }
                is FilterRenderer.Event.ErrorMessage -> {
                    toErrorEvent(chipEvent = reaction)
                }
                FilterRenderer.Event.OpenDatePicker -> {
                    toOpenDatePicker()
                }
                FilterRenderer.Event.ResumeEvent -> {
                    toResumeEvent()
                }
                is FilterRenderer.Event.RetryClick,
                FilterRenderer.Event.ResetClick,
                -> null
            }
        }
    }

}

/**
 * The pattern gives the day without padding and the full month name in the Russian locale.
 * DateTimeFormatter is immutable, so one shared instance serves every call.
 */
private val dayMonth = java.time.format.DateTimeFormatter.ofPattern("d MMMM", java.util.Locale("ru", "RU"))

/** A picked date range as the date chip shows it, e.g. "12 декабря – 15 декабря". */
private fun FilterValue.DateRange.byLocale(): String = "${dayMonth.format(from)} – ${dayMonth.format(to)}"
