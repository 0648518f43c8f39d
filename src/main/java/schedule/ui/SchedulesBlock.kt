/*
 * Renders a paginated list of day schedules: PaginationControl watches the shared list state to
 * request more items, while PaginatedContent draws one Schedule per day and handles retries for
 * failed loads. Both read the same loading, error and connectivity flags, so callers must pass
 * them consistently.
 */
package schedule.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.common.DayWithSchedules
import app.core.common.ScheduleItem
import schedule.Schedule
import ui.pagination.PaginatedContent
import ui.pagination.PaginationControl

@Composable
fun SchedulesBlock(
    listState: LazyListState,
    schedules: List<DayWithSchedules>,
    isLoading: Boolean,
    isMoreAvailable: Boolean,
    isError: Boolean,
    isNoInternet: Boolean,
    onBuyClick: (ScheduleItem) -> Unit,
    onLoadMore: () -> Unit,
    onRetryMore: () -> Unit
) {
    // Counts single schedule items across all days, not days; two days with 3 and 4 items give 7.
    val itemsCount = schedules.sumOf { it.schedules.size }

    // Shares listState with the content below, so both work from the same scroll position.
    PaginationControl(
        isLoading = isLoading,
        isError = isError,
        isNoInternet = isNoInternet,
        isMoreAvailable = isMoreAvailable,
        listState = listState,
        most = itemsCount,
        threshold = 30,
        onLoadMore = onLoadMore
    )
    PaginatedContent(
        modifier = Modifier.padding(horizontal = 20.dp),
        isLoading = isLoading,
        isError = isError,
        isNoInternet = isNoInternet,
        listState = listState,
        onRetryMore = onRetryMore,
        content = {
            itemsIndexed(schedules) { index, schedule ->
                Schedule(
                    day = schedule,
                    showDivider = isMoreAvailable,
                    hideDivider = isError,
                    index = index,
                    schedules = schedules,
                    onBuyClick = onBuyClick
                )
            }
        }
    )
}
