/*
 * Builds the person page's events section: a heading, a calendar whose date, scroll and expand
 * events go straight to the caller, and the schedule days drawn from a LoadState.
 * DefaultContent.renderState handles the non-loaded states with onRetrySchedules as the retry
 * handler. It passes loaded days and the pagination status to the content lambda.
 */
package cashback.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.calendar.DefaultContent
import app.calendar.calendar
import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.core.common.ScheduleItem
import persondetails.components.ButtonShowAll
import ui.compose.personschedule.PersonScheduleDay
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import java.time.LocalDate

@Composable
private fun Header() {
    Text(
        text = "События",
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.title.medium
    )
}

/**
 * Stateless: every event leaves through a callback, and schedulesState is the only input the list
 * depends on.
 */
@Composable
fun SchedulesBlock(
    onDateClick: (LocalDate, LocalDate) -> Unit,
    onCalendarClick: (Boolean) -> Unit,
    onShowAll: () -> Unit,
    onRetrySchedules: (ErrorType2) -> Unit,

    schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,

    onBuyClick: (String) -> Unit,
    onCalendarScroll: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(GranatTheme.colors.background)
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Header()

        Spacer(modifier = Modifier.height(12.dp))

        // Always called with isExpanded = false and showCalendarButton = true. Its 12 dp top
        // padding adds to the spacer above, and it has no end padding, unlike the 20 dp insets
        // elsewhere.
        calendar(
            modifier = Modifier.padding(
                top = 12.dp,
                start = 20.dp,
                bottom = 24.dp,
            ),
            onDateClick = onDateClick,
            onCalendarScroll = onCalendarScroll,
            onCalendarClick = onCalendarClick,
            isExpanded = false,
            showCalendarButton = true,
        )

        // Each dayItem gets its index and the whole list. Its click lambda is remembered keyed on
        // onBuyClick, so rows keep the same callback until the caller supplies a new one.
        DefaultContent.renderState(
            state = schedulesState,
            onRetry = onRetrySchedules,
        ) { schedules, pagination ->
            schedules.forEachIndexed { index, day ->
                PersonScheduleDay.dayItem(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    index = index,
                    day = day,
                    schedules = schedules,
                    // Only items that carry a payment link trigger the buy action
                    onItemClick = remember(onBuyClick) { { item: ScheduleItem -> item.linkToPay?.let(onBuyClick) } }
                )
            }
            // Any other LoadMoreState hides the button. onShowAll takes no arguments, so fetching
            // further pages is left entirely to the caller.
            if (pagination is LoadMoreState.MoreAvailable) {
                ButtonShowAll.Content(onShowAll)
            }
        }
    }
}

/** The schedule block as the person page calls it. */
@Composable
fun schedulesBlock(
    onSelectPeriod: (LocalDate, LocalDate) -> Unit,
    onExpandClicked: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onErrorShown: (ErrorType2) -> Unit,
    scheduleState: LoadState<List<DayWithSchedules>, LoadMoreState>,
    onPayClicked: (String) -> Unit,
    onCalendarScroll: () -> Unit,
) = SchedulesBlock(onSelectPeriod, onExpandClicked, onRetry, onErrorShown, scheduleState, onPayClicked, onCalendarScroll)
