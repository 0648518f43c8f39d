/*
 * Drives the calendar composable with its callbacks collected in lists: onDateClick reports a
 * from/to pair per tap and onCalendarClick a flag from the "×" button.
 */
package app.calendar

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badge2.DesignSystemTheme
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The day strip's date filter: two taps make a range, the clear button drops it. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun twoDaysMakeARangeInEitherOrderAndClearReportsTheOpenCalendar() {
        val ranges = mutableListOf<Pair<LocalDate?, LocalDate?>>()
        val clears = mutableListOf<Boolean>()
        compose.setContent {
            DesignSystemTheme {
                calendar(
                    onDateClick = { from, to -> ranges += from to to },
                    onCalendarClick = { clears += it },
                    hasRange = true,
                    clearable = true,
                )
            }
        }
        val today = LocalDate.now()
        val later = today.plusDays(2)
        // The first match is taken because onNodeWithText fails when a day number appears on more
        // than one node; the later day is tapped first to test an out-of-order pick.
        compose.onAllNodesWithText(later.dayOfMonth.toString())[0].performClick()
        compose.onAllNodesWithText(today.dayOfMonth.toString())[0].performClick()
        // Tapping today+2 gives (later, later); tapping today next gives (today, later), so the
        // earlier day becomes the start whichever is tapped first.
        assertEquals(listOf(later to later, today to later), ranges)

        compose.onNodeWithText("×").performClick()
        assertEquals(listOf(true), clears)
    }

    @Test
    fun thePersonPagesCalendarShowsItsButtonWhenAskedTo() {
        val clicks = mutableListOf<Boolean>()
        compose.setContent {
            DesignSystemTheme {
                calendar(
                    onDateClick = { _, _ -> }, onCalendarScroll = {}, onCalendarClick = { clicks += it },
                    isExpanded = false, showCalendarButton = true,
                )
            }
        }
        // With isExpanded = false the same button reports false, where the first test's setup
        // reported true.
        compose.onNodeWithText("×").performClick()
        assertEquals(listOf(false), clicks)
    }
}
