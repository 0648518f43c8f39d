/*
 * Renders EmptyScreen inside DesignSystemTheme under Robolectric and follows its inputs through to
 * the screen. The title and message appear as given, and a click on the button reaches
 * onButtonClick exactly once, counted in a local variable.
 */
package app.ui.templates

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badge2.DesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class EmptyScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun errorScreenShowsItsTextsAndItsButtonRetries() {
        // Incremented by onButtonClick and read only inside runOnIdle, so the click has been
        // processed before the count is checked.
        var retries = 0
        compose.setContent {
            DesignSystemTheme {
                EmptyScreen(
                    painter = painterResource(R.drawable.ic_error),
                    title = "Что-то пошло не так",
                    message = "Не удалось загрузить избранное",
                    buttonText = "Повторить",
                    onButtonClick = { retries++ },
                )
            }
        }

        compose.onNodeWithText("Что-то пошло не так").assertExists()
        compose.onNodeWithText("Не удалось загрузить избранное").assertExists()
        // The node is found by the upper-case form of buttonText, so the test expects EmptyScreen
        // to show the button text in capitals.
        compose.onNodeWithText("ПОВТОРИТЬ").performClick()
        compose.runOnIdle { assertEquals(1, retries) }
    }
}
