/*
 * Renders schedule lists under the design theme. The first test shows a paged schedule through
 * renderState and MineZoPaginatedContent and checks that a tap hands the show on. The second test
 * shows the error state and checks that showing the error reports it without retrying. The third
 * test shows a venue schedule whose month headers appear once each, and checks the tapped show.
 */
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
import app.ui.venueschedule.venueSchedule
import androidx.compose.foundation.layout.Column

@RunWith(RobolectricTestRunner::class)
class ScheduleListTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Builds an event show with fixed time, id, title and hall; only price, status and ticket link
     * vary.
     */
    private fun show(price: Int, status: EventStatus, link: String?) =
        Show.EventSchedule("19:30", "2026-12-20 19:30", price, 7L, status, link, null, "Хит", "Большой зал", null)

    /**
     * Wraps the given shows into one day; the day's own fields stay fixed.
     */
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
                // For content, renderState passes the days and the pagination state to this
                // lambda.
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

        // Texts inside merged clickable items are only found one by one in the unmerged tree; each
        // of the two days shows the hall and the title.
        compose.onAllNodesWithText("Большой зал", useUnmergedTree = true).assertCountEquals(2)
        compose.onAllNodesWithText("Хит", useUnmergedTree = true).assertCountEquals(2)
        // The soon-on-sale show has a status label instead of a price.
        compose.onNodeWithText("СКОРО В ПРОДАЖЕ", useUnmergedTree = true).assertExists()
        // Prices show as "ОТ <price> ₽"; tapping the 1500 price hands on exactly that show.
        compose.onNodeWithText("ОТ 1500 ₽", useUnmergedTree = true).performClick()
        assertEquals(listOf<Show>(onSale), tapped)
    }

    @Test
    fun aFailedScheduleReportsTheErrorShownWithoutRetrying() {
        val shown = mutableListOf<ErrorType>()
        val retried = mutableListOf<ErrorType>()
        // Error takes no payload; the error type reported is chosen by renderState.
        val state: LoadState<List<DayWithSchedules>, LoadMoreState> = LoadState.Error
        compose.setContent {
            DesignSystemTheme {
                state.renderState(onRetry = { retried += it }, onErrorShowed = { shown += it }) { _, _ -> }
            }
        }

        compose.onNodeWithText("Что-то пошло не так").assertExists()
        // The retry is the error view's button alone; showing the error only reports it.
        assertEquals(emptyList<ErrorType>(), retried)
        // A plain error is reported as Unexpected.
        assertEquals(ErrorType.Unexpected, shown.last())
    }

    @Test
    fun aVenueScheduleHeadsEachMonthOnceWithItsYearWhenEarlierAndHandsTheShowOn() {
        val tapped = mutableListOf<Show>()
        // Each venue day holds one show at 700 with its own title.
        fun venueDay(date: LocalDate, title: String) = DayWithSchedules(
            date.dayOfMonth.toString(), "пн", false, date,
            listOf(Show.VenueSchedule("19:00", "", 700, 3L, EventStatus.TicketsOnSale, "https://tickets.example/pay/3", null, null, title, null))
        )
        // Three days: two in one month, the third in the next month of a later year.
        val days = listOf(
            venueDay(LocalDate.of(2026, 12, 28), "Щелкунчик"),
            venueDay(LocalDate.of(2026, 12, 30), "Жизель"),
            venueDay(LocalDate.of(2027, 1, 5), "Лебединое озеро"),
        )
        compose.setContent {
            DesignSystemTheme {
                Column {
                    days.forEachIndexed { index, day ->
                        venueSchedule(columnNumber = index, item = day, items = days, venueSchedule = { tapped += it })
                    }
                }
            }
        }

        // The two days of the earlier month share one header, and it carries the year; the later
        // month's header has no year.
        compose.onAllNodesWithText("ДЕКАБРЬ 2026").assertCountEquals(1)
        compose.onAllNodesWithText("ЯНВАРЬ").assertCountEquals(1)
        compose.onNodeWithText("Жизель").assertExists()
        // Index 2 is the third day's price, so the tap must hand on that day's show.
        compose.onAllNodesWithText("ОТ 700 ₽", useUnmergedTree = true)[2].performClick()
        assertEquals(listOf<Show>(days[2].schedules[0]), tapped)
    }
}
