/*
 * Builds the filter groups and their starting selections. loadFilters fetches groups from the
 * repository and turns the region filter into a single-select list. It then walks every filter,
 * and a type-specific helper writes an initial FilterEvent into one shared map. Helpers read saved
 * values through filtersByKey. A filter without a usable saved value gets no entry, except through
 * the region fallback and the cleared grouped case.
 */
package filter2

import app.content.Filter3
import app.content.FilterKey
import app.content.Region2
import app.data.api.PlayerController
import filters.Filter2
import filters.FilterEvent
import filters.FilterGroup
import filters.FilterItem
import filters.FilterValue
import java.time.LocalDate

class FilterStateBuilder(
    initialFilters: List<Filter3>,
    private val filtersRepository: FilterRepository,
    private val propertiesRepository: PlayerController,
) {

    /**
     * Built on first use and not synchronized. An empty initial list yields null, so each lookup
     * below short-circuits. With duplicate keys, the last filter wins.
     */
    private val filtersByKey by lazy(LazyThreadSafetyMode.NONE) {
        initialFilters.takeIf { it.isNotEmpty() }?.associateBy { FilterKey(it.key) }
    }

    private fun MutableMap<FilterKey, FilterEvent>.addToggleState(filter: Filter2.TextFilter) {
        val value = filtersByKey?.get(filter.key)?.value
        // Only the exact string true selects the toggle; any other value, or none, leaves the
        // filter without an entry.
        if (value == "true") {
            this[filter.key] = FilterEvent.ValueSelected(FilterValue.NoValue)
        }
    }

    private fun MutableMap<FilterKey, FilterEvent>.addRangeOrOptionState(filter: Filter2.ListFilter) {
        // A saved value with one semicolon splits into two parts, and if both parse as ISO dates a
        // DateRange is selected. Three parts, or an unparsable date, fall back to matching the
        // whole string, semicolons included, against item keys. No match adds nothing.
        val value = filtersByKey?.get(filter.key)?.value ?: return

        // A value of the form "from;to" is a date range, anything else selects an item by its key
        val filterEvent = value
            .split(';')
            .takeIf { it.size == 2 }
            ?.runCatching { LocalDate.parse(get(0)) to LocalDate.parse(get(1)) }
            ?.getOrNull()
            ?.let { (from, to) -> FilterValue.DateRange(from, to) }
            ?.let { FilterEvent.ValueSelected(it) }
            ?: filter.items
                .find { (it.value as? FilterValue.Key)?.value == value }
                ?.let { FilterEvent.ItemSelected(it) }

        filterEvent?.also { this[filter.key] = it }
    }

    private fun MutableMap<FilterKey, FilterEvent>.addMultiSelectState(filter: Filter2.GroupFilter) {
        // Missing children return early, but an empty children list still goes through fromItems
        // and its result is stored.
        val filterEvent = filtersByKey
            ?.get(filter.key)
            ?.children
            ?.map { FilterItem(title = it.text, value = FilterValue.Key(it.value)) }
            ?.let { FilterEvent.ItemsSelected.fromItems(it) }
            ?: return

        this[filter.key] = filterEvent
    }

    private fun MutableMap<FilterKey, FilterEvent>.addSingleSelectState(filter: Filter2.TextListFilter) {
        val filterEvent = filtersByKey
            ?.get(filter.key)
            ?.children
            ?.firstOrNull()
            ?.let { FilterEvent.ItemSelected(FilterItem(title = it.text, value = FilterValue.Key(it.value))) }
            ?: run {
                // Without an initial value the item matching the current region is selected
                val currentRegionName = propertiesRepository.getState().name
                // first throws NoSuchElementException when no item title equals the current region
                // name, so this fallback needs a matching item.
                filter.items
                    .first { it.title == currentRegionName }
                    .let { FilterEvent.ItemSelected(FilterItem(title = it.title, value = it.value)) }
            }

        this[filter.key] = filterEvent
    }

    private fun MutableMap<FilterKey, FilterEvent>.addFirstSelectState(filter: Filter2.TitledFilter) {
        // Only the first saved child is used; later children are ignored.
        val filterEvent = filtersByKey
            ?.get(filter.key)
            ?.children
            ?.firstOrNull()
            ?.let { FilterEvent.ItemSelected(FilterItem(title = it.text, value = FilterValue.Key(it.value))) }
            ?: return

        this[filter.key] = filterEvent
    }

    private fun addGroupedState(
        filtersState: MutableMap<FilterKey, FilterEvent>,
        allFilters: List<Filter2>,
        filter: Filter2.ExtendedTextListFilter
    ) {
        // Saved children are grouped by label, with unlabelled children sharing the null key.
        // Because also returns the non-null map, the fallback below runs only when there are no
        // saved children.
        filtersByKey
            ?.get(filter.key)
            ?.children
            ?.takeIf { it.isNotEmpty() }
            ?.groupBy { item -> item.label?.let(FilterValue::Key) }
            ?.mapValues { (_, choices) ->
                choices.map { FilterItem(title = it.text, value = FilterValue.Key(it.value)) }
            }
            ?.also { filtersState[filter.key] = FilterEvent.ItemsSelected(it) }
            ?: run {
                val externalKey = filter.parentKey

                // The selection is cleared when the linked filter has no initial value
                externalKey
                    ?.let { key -> allFilters.find { FilterKey.areEqual(it.key, key.value) } }
                    ?.run {
                        // Inside run, key is the linked filter's own key, so this checks whether
                        // the parent has a saved value. With no initial filters, it is always
                        // null.
                        val state = filtersByKey?.get(key)?.value

                        if ((this is Filter2.GroupFilter || this is Filter2.TitledFilter) && state == null) {
                            filtersState[filter.key] = FilterEvent.NotSelected
                        }
                    }
            }
    }

    // The region filter is turned into a single-select list filter
    private fun List<Filter2>.convertSpecialFilters(): List<Filter2> = map { filter ->
        when {
            // Conversion happens before dispatch in loadFilters, so the region filter reaches
            // addSingleSelectState and its region fallback instead of addFirstSelectState.
            filter is Filter2.TitledFilter && FilterKey.areEqual(filter.key, Region2.key) -> {
                Filter2.TextListFilter(key = filter.key, text = filter.text, items = filter.items)
            }
            else -> filter
        }
    }

    suspend fun loadFilters(): FiltersResult {
        val groups = filtersRepository.getFilters().map { FilterGroup(it.title, it.filters.convertSpecialFilters()) }

        val initialFilterStates = buildMap {
            val allFilters = groups.flatMap { it.filters }

            // The first matching branch wins, so the order of type checks decides which helper
            // handles a filter. addGroupedState also gets allFilters to find its parent.
            allFilters.forEach { filter ->
                when (filter) {
                    is Filter2.TextFilter -> addToggleState(filter)
                    is Filter2.ListFilter -> addRangeOrOptionState(filter)
                    is Filter2.GroupFilter -> addMultiSelectState(filter)
                    is Filter2.ExtendedTextListFilter -> addGroupedState(this, allFilters, filter)

                    is Filter2.TitledFilter -> addFirstSelectState(filter)

                    is Filter2.TextListFilter -> addSingleSelectState(filter)
                }
            }
        }

        return FiltersResult(filterGroups = groups, initialFilterStates = initialFilterStates)
    }

    /**
     * Pairs the converted groups with the starting selections; a filter without an entry has no
     * starting event.
     */
    data class FiltersResult(
        val filterGroups: List<FilterGroup>,
        val initialFilterStates: Map<FilterKey, FilterEvent>
    )
}
