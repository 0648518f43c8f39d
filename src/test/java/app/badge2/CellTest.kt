/*
 * Checks that a Cell with enabled = true takes taps and is at least 52 dp tall, and that a Cell
 * built without enabled and with a blank subtitle does not react to a tap.
 */
package app.badge2

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsAtLeast
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun enabledCellTakesTapsAndADisabledOneDoesNot() {
        var clicks = 0
        compose.setContent {
            DesignSystemTheme {
                Column {
                    Cell(title = "Билеты", subtitle = "2 шт.", modifier = Modifier.testTag("on"), onClick = { clicks++ }, enabled = true)
                    Cell(title = "Возврат", subtitle = " ", onClick = { clicks += 10 })
                }
            }
        }

        compose.onNodeWithText("2 шт.").assertExists()
        compose.onNodeWithTag("on").assertHeightIsAtLeast(52.dp).performClick()
        compose.onNodeWithText("Возврат").performClick()
        // The callbacks add 1 and 10, so 1 means only the first cell fired; both would give 11,
        // only the second 10.
        compose.runOnIdle { assertEquals(1, clicks) }
    }
}
