/*
 * Renders the order event card under the design theme and checks the text and badges it shows. The
 * first test cancels the event and expects the cancel badge but no transfer badge, along with the
 * order number and a working click. The second test archives it and expects the transfer badge,
 * with a line that lacks a title part when orderTitle is null.
 */
package app.ui.emptycard

import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badge2.DesignSystemTheme
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventCardTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * A fixed zoned time keeps the formatted line the same on every machine.
     */
    private val date = ZonedDateTime.of(2026, 3, 8, 9, 5, 0, 0, ZoneId.of("Europe/Moscow"))

    @Test
    fun orderCardShowsEventVenueDateAndOnlyTheCancelBadgeOfACancelledMovedEvent() {
        var clicked = false
        compose.setContent {
            DesignSystemTheme {
                // The line under the picture is built from the time, the date and orderTitle
                // joined by "•"; the orderAddress text is what the test taps.
                eventCard(
                    modifier = Modifier,
                    imageUrl = null,
                    orderAddress = "Щелкунчик",
                    orderDate = date,
                    orderTitle = "Большой театр",
                    isCanceled = true,
                    isPaid = true,
                    isArchived = false,
                    orderNumber = "A-17",
                    onCardClick = { clicked = true },
                )
            }
        }

        compose.onNodeWithText("09:05 • 08 марта 2026 • Большой театр").assertExists()
        compose.onNodeWithText("Отмена события").assertExists()
        // Cancelled and not archived: only the cancel badge shows.
        compose.onNodeWithText("Перенос события").assertDoesNotExist()
        compose.onNodeWithText("A-17").assertExists()
        compose.onNodeWithText("Щелкунчик").performClick()
        assertTrue(clicked)
    }

    @Test
    fun movedEventShowsTheTransferBadge() {
        compose.setContent {
            DesignSystemTheme {
                // With orderTitle null the line stops after the date, and isArchived brings up the
                // transfer badge.
                eventCard(Modifier, null, "Щелкунчик", date, null, isCanceled = false, isPaid = true,
                    isArchived = true, orderNumber = null, onCardClick = {})
            }
        }

        compose.onNodeWithText("09:05 • 08 марта 2026").assertExists()
        compose.onNodeWithText("Перенос события").assertExists()
    }
}
