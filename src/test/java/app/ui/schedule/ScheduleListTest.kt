package app.ui.schedule

import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badge2.DesignSystemTheme
import app.calendar.renderState
import app.content.EventStatus
import app.core.common.DayWithSchedules
import app.core.common.ErrorType
import app.core.common.ScheduleItem as Show
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.pagination.MineZoPaginatedContent

@RunWith(RobolectricTestRunner::class)
class ScheduleListTest {
    @get:Rule
    val compose = createComposeRule()

    private fun show(price: Int, status: EventStatus, link: String?) =
        Show.EventSchedule("19:30", "2026-12-20 19:30", price, 7L, status, link, null, "Хит", "Большой зал", null)

    private fun day(vararg shows: Show) =
        DayWithSchedules("20", "вс", true, LocalDate.of(2026, 12, 20), shows.toList())

    @Test
    fun aPagedScheduleShowsItsDaysAndHandsTheTappedShowOn() {
        val tapped = mutableListOf<Show>()
        val onSale = show(1500, EventStatus.TicketsOnSale, "https://tickets.example/pay/7")
        val state: LoadState<List<DayWithSchedules>, LoadMoreState> =
            LoadState.Content(listOf(day(onSale), day(show(900, EventStatus.SoonSale, null))), LoadMoreState.AllLoaded)
        compose.setContent {
            DesignSystemTheme {
                state.renderState(onRetry = {}) { days, pagination ->
                    MineZoPaginatedContent(
                        itemsContent = {
                            itemsIndexed(days) { index, item ->
                                ScheduleItem(index, item, days) { tapped += it }
                            }
                        },
                        loadMoreState = pagination,
                        listState = rememberLazyListState(),
                        onRetry = {}
                    )
                }
            }
        }

        compose.onAllNodesWithText("Большой зал", useUnmergedTree = true).assertCountEquals(2)
        compose.onAllNodesWithText("Хит", useUnmergedTree = true).assertCountEquals(2)
        compose.onNodeWithText("СКОРО В ПРОДАЖЕ", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("ОТ 1500 ₽", useUnmergedTree = true).performClick()
        assertEquals(listOf<Show>(onSale), tapped)
    }

    @Test
    fun aFailedScheduleReportsTheErrorShownWithoutRetrying() {
        val shown = mutableListOf<ErrorType>()
        val retried = mutableListOf<ErrorType>()
        val state: LoadState<List<DayWithSchedules>, LoadMoreState> = LoadState.Error
        compose.setContent {
            DesignSystemTheme {
                state.renderState(onRetry = { retried += it }, onErrorShowed = { shown += it }) { _, _ -> }
            }
        }

        compose.onNodeWithText("Что-то пошло не так").assertExists()
        // The retry is the error view's button alone; showing the error only reports it.
        assertEquals(emptyList<ErrorType>(), retried)
        assertEquals(ErrorType.Unexpected, shown.last())
    }
}
