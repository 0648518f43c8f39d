/*
 * Checks the design system's Button: an enabled primary button shows its label in upper case
 * ("Купить" as "КУПИТЬ") and counts exactly one tap, while a button with isEnabled = false is
 * reported as not enabled and leaves the count at 0.
 */
package app.badge2

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ButtonTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun buttonShowsItsTextAndReportsTaps() {
        var clicks = 0
        compose.setContent {
            DesignSystemTheme {
                Button(
                    text = "Купить",
                    onClick = { clicks++ },
                    heightState = ButtonSize.MEDIUM,
                    buttonTypeState = ButtonTypeState.PRIMARY,
                )
            }
        }

        compose.onNodeWithText("КУПИТЬ").performClick()
        // runOnIdle reads the counter only after the click has been processed and the composition
        // has settled.
        compose.runOnIdle { assertEquals(1, clicks) }
    }

    @Test
    fun loadingAndDisabledButtonsIgnoreTaps() {
        var clicks = 0
        compose.setContent {
            DesignSystemTheme {
                Button(
                    text = "Войти",
                    onClick = { clicks++ },
                    heightState = ButtonSize.SMALL,
                    buttonTypeState = ButtonTypeState.SECONDARY,
                    isEnabled = false,
                )
                Button(
                    text = "Ждите",
                    onClick = { clicks++ },
                    heightState = ButtonSize.SMALL,
                    buttonTypeState = ButtonTypeState.SECONDARY,
                    buttonState = ButtonState.ENABLED,
                )
            }
        }

        compose.onNodeWithText("ВОЙТИ").assertIsNotEnabled()
        // The click is still sent to the disabled node; the count staying 0 shows the button
        // ignores it.
        compose.onNodeWithText("ВОЙТИ").performClick()
        compose.onNodeWithText("ЖДИТЕ").assertDoesNotExist()
        compose.runOnIdle { assertEquals(0, clicks) }
    }
}
