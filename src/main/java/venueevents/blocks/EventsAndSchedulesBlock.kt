package venueevents.blocks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.renderState
import app.content.Event
import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.core.common.ScheduleItem
import app.domain.event.PosterSection
import app.domain.event.ShowSize
import app.ui.schedule.ScheduleItem as VenueSchedule
import ui.event.EventCard
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.pagination.MineZoPaginatedContent as paginatedContent
import ui.pagination.paginationControl

/**
 * Блок с контентом вкладок "Репертуар" и "Афиша".
 *
 * Отображает список мероприятий или расписания площадки
 * в зависимости от выбранной вкладки.
 */
@Composable
fun EventsAndSchedulesBlock(
    selectedTab: PosterSection,
    eventsState: LoadState<List<Event>, LoadMoreState>,
    schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
    eventsListState: LazyListState,
    schedulesListState: LazyListState,
    contentPadding: PaddingValues,
    onClickEvent: (Event) -> Unit,
    onLikeEvent: (Event) -> Unit,
    onRetryEvent: (ErrorType2) -> Unit,
    onRetrySchedule: (ErrorType2) -> Unit,
    onBuyClick: (String) -> Unit,
    onLoadMoreSchedules: () -> Unit,
    onLoadMoreEvents: () -> Unit,
    onErrorShowed: (ErrorType2) -> Unit
) {
    // Only the selected tab's content is composed. Each tab has its own load state, retry callback
    // and LazyListState, so scrolling or paging one list does not affect the other.
    when (selectedTab) {
        PosterSection.REPERTORIE -> {
            // renderState gets the shared error text, padding, the events retry callback and
            // onErrorShowed. Its trailing lambda receives the loaded event list together with the
            // state of loading the next page. That lambda draws the pagination trigger and the
            // list.
            eventsState.renderState(
                errorMessage = "Попробуйте изменить фильтрацию",
                contentPadding = contentPadding,
                onRetry = onRetryEvent,
                onErrorShowed = onErrorShowed
            ) { events, loadMoreState ->
                paginationControl(
                    loadState = loadMoreState,
                    listState = eventsListState,
                    itemCount = events.size,
                    threshold = 20,
                    onLoadMore = onLoadMoreEvents
                )

                // Each event becomes one medium EventCard with 24 dp below it. The click and like
                // lambdas capture that event, so the callbacks get the exact item that was tapped.
                // Retry for a failed next page goes to the same onRetryEvent used for the first
                // load.
                paginatedContent(
                    loadMoreState = loadMoreState,
                    listState = eventsListState,
                    contentPadding = contentPadding,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    onRetry = onRetryEvent,
                    itemsContent = {
                        items(
                            items = events
                        ) { event ->
                            EventCard(
                                event = event,
                                modifier = Modifier.padding(bottom = 24.dp),
                                size = ShowSize.Medium,
                                onClick = { onClickEvent(event) },
                                onLike = { onLikeEvent(event) }
                            )
                        }
                    }
                )
            }
        }

        // The Afisha tab follows the same steps as the repertoire tab, but works with days and
        // their schedules instead of single events.
        PosterSection.AFISHA -> {
            schedulesState.renderState(
                errorMessage = "Попробуйте изменить фильтрацию",
                contentPadding = contentPadding,
                onRetry = onRetrySchedule,
                onErrorShowed = onErrorShowed
            ) { daysWithSchedules, loadMoreState ->
                val totalSchedules = daysWithSchedules.sumOf { it.schedules.size }
                // The item count passed to pagination is the sum of schedules across all loaded
                // days, not the number of days. For example, days holding 5, 4 and 6 schedules
                // give 15. With the same threshold of 20, that total is compared against the list
                // state before onLoadMoreSchedules is requested.
                paginationControl(
                    loadState = loadMoreState,
                    listState = schedulesListState,
                    itemCount = totalSchedules,
                    threshold = 20,
                    onLoadMore = onLoadMoreSchedules
                )

                // Each list row is one day, drawn by VenueSchedule. It gets the day's index and
                // the full list of days along with the day itself. A schedule click calls
                // onBuyClick only when linkToPay is not null, passing that link; a schedule
                // without a payment link does nothing when clicked.
                paginatedContent(
                    loadMoreState = loadMoreState,
                    listState = schedulesListState,
                    contentPadding = contentPadding,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    onRetry = onRetrySchedule,
                    itemsContent = {
                        itemsIndexed(
                            items = daysWithSchedules
                        ) { index, daySchedule ->
                            VenueSchedule(
                                indexItem = index,
                                dayWithSchedules = daySchedule,
                                schedulesData = daysWithSchedules,
                                onScheduleClick = { schedule: ScheduleItem ->
                                    schedule.linkToPay?.let(onBuyClick)
                                }
                            )
                        }
                    }
                )
            }
        }
    }
}
