/*
 * Shows a paged list of days with their schedules, driven by a load state whose extra part tracks
 * loading of further pages. Loading and error display are left to renderState, which gets the
 * caller's padding and retry and error-shown callbacks. Once data is present, the content lambda
 * sums the schedules over all days and gives that count, the shared LazyListState and the
 * load-more callback to paginationControl. It then draws one ScheduleItem per day inside
 * MineZoPaginatedContent, using the same list state and pagination state.
 */
package di2

import app.calendar.renderState
import ui.pagination.MineZoPaginatedContent
import ui.pagination.paginationControl
import app.ui.schedule.ScheduleItem
import app.core.common.DayWithSchedules
import app.core.common.ErrorType
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The same LazyListState goes to both paginationControl and the list, so both see the same scroll
 * position.
 */
@Composable
fun SchedulesBlock(
    schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
    schedulesListState: LazyListState,
    contentPadding: PaddingValues,
    onRetrySchedule: (ErrorType) -> Unit,
    onErrorShowed: (ErrorType) -> Unit,
    onBuyClick: (String) -> Unit,
    onLoadMoreSchedules: () -> Unit,
) {
    // Example: days holding 2, 5 and 0 schedules give itemsCount 7, while itemsIndexed adds 3
    // rows. A schedule with a null linkToPay does nothing when tapped, and any other link goes to
    // onBuyClick.
    schedulesState.renderState(
        errorMessage = "Попробуйте изменить фильтрацию",
        contentPadding = contentPadding,
        onRetry = onRetrySchedule,
        onErrorShowed = onErrorShowed,
        content = { schedulesData, paginationState ->
            val itemsCount = schedulesData.sumOf { it.schedules.count() }
            paginationControl(
                loadState = paginationState,
                listState = schedulesListState,
                itemCount = itemsCount,
                threshold = 20,
                onLoadMore = onLoadMoreSchedules
            )
            MineZoPaginatedContent(
                modifier =
                    Modifier.padding(
                        horizontal = 20.dp,
                    ),
                itemsContent = {
                    itemsIndexed(schedulesData) { index, dayWithSchedules ->
                        ScheduleItem(
                            indexItem = index,
                            dayWithSchedules = dayWithSchedules,
                            schedulesData = schedulesData,
                            onScheduleClick = { scheduleItem ->
                                scheduleItem.linkToPay?.let { onBuyClick(it) }
                            }
                        )
                    }
                },
                loadMoreState = paginationState,
                listState = schedulesListState,
                onRetry = onRetrySchedule,
                contentPadding = contentPadding
            )
        }
    )
}
