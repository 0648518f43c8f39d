/*
 * Builds a collapsible top bar for a feed screen, with an optional calendar strip above one
 * horizontally scrolling row of filter chips and a sort chip. TopBarBlock chooses which sections
 * appear from its two flags, then hands each list to a private helper that emits one chip per
 * entry. Chips only report taps through the callbacks passed in, so the caller owns every
 * selection and must rebuild the lists for the bar to change.
 */
package feeddetail.blocks

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.content.CollectionFilter
import app.content.FilterOption
import app.page.FilterItem
import components.AppChip
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as AppTheme
import app.ui.compose.ScrollableTopBarContainer
import java.time.LocalDate

/**
 * The caller owns scrollState and scrollBehavior, so chip row position and collapse state persist
 * across recompositions. Setting hideFilters to true removes both the calendar and the chip row,
 * whatever showCalendar says. Only the 4dp bottom spacer is left.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarBlock(
    showCalendar: Boolean,
    hideFilters: Boolean,
    scrollState: ScrollState,
    scrollBehavior: TopAppBarScrollBehavior,
    dateRange: Pair<LocalDate, LocalDate>?,
    collectionId: Long?,
    multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
    singleSelectedFilters: List<CollectionFilter>,
    collectionFiltersChips: List<FilterItem>,
    sort: String,
    onCalendarClick: (Boolean) -> Unit,
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onFirstScroll: () -> Unit,
    onSortClick: () -> Unit,
    onMultiSelectedFiltersClick: (CollectionFilter?, FilterOption, String, String) -> Unit,
    onSingleSelectedFiltersClick: (CollectionFilter?, FilterOption, String, String) -> Unit,
    onCollectionFiltersClick: (CollectionFilter?, isSyntheticFilter: Boolean, collectionId: String) -> Unit,
) {
    ScrollableTopBarContainer(
        modifier = Modifier.background(
            color = AppTheme.colors.background,
        ),
        scrollBehavior = scrollBehavior,
    ) {
        Column {
            // The calendar needs both flags: showCalendar true and hideFilters false.
            if (showCalendar && !hideFilters) {
                calendar(
                    modifier = Modifier
                        .height(116.dp)
                        .padding(top = 12.dp, bottom = 12.dp, start = 20.dp),
                    dateRange = dateRange,
                    onDateClick = onDateClick,
                    onFirstScroll = onFirstScroll,
                    onCalendarClick = onCalendarClick,
                )
            }
            if (hideFilters.not()) {
                // All chip groups share this one scrolling row with 12dp gaps, so a long selection
                // scrolls sideways instead of wrapping.
                Row(
                    modifier = Modifier
                        .horizontalScroll(scrollState)
                        .padding(start = 20.dp, top = 12.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Call order fixes chip order: selected multi-select options, then selected
                    // single-select options, then collection filters, then sort last.
                    MultiSelectedFilters(multiSelectedFilters, collectionId, onMultiSelectedFiltersClick)
                    SingleSelectedFilters(singleSelectedFilters, collectionId, onSingleSelectedFiltersClick)
                    CollectionFilters(collectionFiltersChips, collectionId, onCollectionFiltersClick)
                    Sort(sort, onSortClick)
                }
            }
            Spacer(Modifier.height(4.dp))
        }
    }
}

/**
 * A FilterItemSingle entry gets no icon, and true is passed as the callback's isSyntheticFilter
 * argument; every other entry gets chip_icon and false. A null collectionId reaches the callback
 * as the text "null", because Kotlin's toString on a null Long gives that string.
 */
@Composable
private fun CollectionFilters(
    collectionFiltersChips: List<FilterItem>,
    collectionId: Long?,
    onCollectionFiltersClick: (CollectionFilter?, isSyntheticFilter: Boolean, collectionId: String) -> Unit,
) {
    collectionFiltersChips.forEach { filterItem ->
        val isSingle = filterItem is FilterItem.FilterItemSingle
        AppChip(
            title = filterItem.title,
            // Single items are shown without an icon
            painter = when (isSingle) {
                true -> null
                false -> painterResource(R.drawable.chip_icon)
            },
            onClick = {
                onCollectionFiltersClick(filterItem.collectionFilter, isSingle, collectionId.toString())
            },
        )
    }
}

/**
 * One selected chip is drawn for each option under each key, not one per key. For example, keys
 * with 2 and 1 options give 3 chips. Each chip reports its own key, a null filter and the option.
 */
@Composable
private fun MultiSelectedFilters(
    multiSelectedFilters: List<Pair<String, List<FilterOption>>>,
    collectionId: Long?,
    onMultiSelectedFiltersClick: (CollectionFilter?, FilterOption, String, String) -> Unit,
) {
    multiSelectedFilters.forEach { (key, options) ->
        options.forEach { option ->
            AppChip(
                title = option.title,
                selected = true,
                painter = painterResource(R.drawable.selected_chip_icon),
                onClick = {
                    onMultiSelectedFiltersClick(null, option, key, collectionId.toString())
                },
            )
        }
    }
}

/**
 * Like the multi-select chips, one chip is drawn per value, but the tap passes the owning
 * CollectionFilter and its key. This lets the caller tell which filter the value belongs to.
 */
@Composable
private fun SingleSelectedFilters(
    singleSelectedFilters: List<CollectionFilter>,
    collectionId: Long?,
    onSingleSelectedFiltersClick: (CollectionFilter?, FilterOption, String, String) -> Unit,
) {
    singleSelectedFilters.forEach { menuItem ->
        menuItem.values.forEach { option: FilterOption ->
            AppChip(
                title = option.title,
                selected = true,
                painter = painterResource(R.drawable.selected_chip_icon),
                onClick = {
                    onSingleSelectedFiltersClick(menuItem, option, menuItem.key, collectionId.toString())
                },
            )
        }
    }
}

@Composable
private fun Sort(sort: String, onSortClick: () -> Unit) {
    // A blank sort label such as "" or "  " hides the sort chip entirely, so no sort tap can be
    // raised.
    if (sort.isNotBlank()) {
        AppChip(
            title = sort,
            painter = painterResource(R.drawable.chip_icon),
            onClick = onSortClick,
        )
    }
}
