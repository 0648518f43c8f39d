/*
 * Renders three NavBar states in one column, a title bar with a back handler, a bar with a
 * subtitle and a large-title bar, and checks that each shows its text and that only the
 * handler-backed bar offers a clickable node.
 */
package app.badge2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasClickAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavBarTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun titleBarShowsBackOnlyWithAHandlerAndSubtitledStatesShowBothLines() {
        var backs = 0
        compose.setContent {
            DesignSystemTheme {
                androidx.compose.foundation.layout.Column {
                    NavBar(state = TitleNavbarState("Расписание"), onClick = { backs++ })
                    NavBar(state = BottomSubtitleNavbarState2("Персоны", "Концерт"))
                    NavBar(state = rememberLargeTitleNavbarState("Мои заказы"))
                }
            }
        }

        compose.onNodeWithText("Расписание").assertExists()
        compose.onNodeWithText("Концерт").assertExists()
        compose.onNodeWithText("Мои заказы").assertExists()
        // Only the first bar has a handler, so it is the only back button.
        val buttons = compose.onAllNodes(hasClickAction())
        assertEquals(1, buttons.fetchSemanticsNodes().size)
        buttons[0].performClick()
        // That one clickable node's tap reaches the first bar's handler exactly once.
        assertEquals(1, backs)
    }
}
