/*
 * Checks the shared state views and small controls: renderState picks a no-network, empty, error
 * or content view from its flags, the error view's retry uses the design system's classic button,
 * and the check-box row and chips report taps only as their state allows. Each test collects
 * callbacks in a list or counter and reads it inside runOnIdle, once the composition has settled.
 */
package app.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.LocalView
import androidx.core.view.children
import app.badge2.DesignSystemTheme
import ru.telvolin.design.Button
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateViewsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun loadStateFlagsPickTheViewAndTheContentShowsOnlyWhenAllAreOff() {
        compose.setContent {
            DesignSystemTheme {
                Column {
                    // Network and empty flags both set: the no-connection view is expected and
                    // this block's content is not drawn.
                    renderState(isError = false, isLoading = false, isNetworkUnavailable = true, isEmpty = true, onRetry = {}) {
                        Text("Лента")
                    }
                    // Only the empty flag set, with a message: "Нет событий" is expected on
                    // screen.
                    renderState(isError = false, isLoading = false, isNetworkUnavailable = false, isEmpty = true, message = "Нет событий", onRetry = {}) {
                        Text("Лента")
                    }
                    renderState(isError = false, isLoading = false, isNetworkUnavailable = false, onRetry = {}) {
                        Text("Афиша")
                    }
                }
            }
        }

        compose.onNodeWithText("Нет подключения к интернету").assertExists()
        compose.onNodeWithText("Ничего не найдено").assertExists()
        compose.onNodeWithText("Нет событий").assertExists()
        // Neither block that set a flag draws its "Лента" content.
        compose.onNodeWithText("Лента").assertDoesNotExist()
        // The third call leaves isEmpty at its default, and its content shows.
        compose.onNodeWithText("Афиша").assertExists()
    }

    @Test
    fun theErrorViewRetriesOnlyWhenItsButtonIsTapped() {
        var retries = 0
        lateinit var root: View
        compose.setContent {
            // The composition's host view is kept so the classic Button can be found in the view
            // tree.
            root = LocalView.current
            DesignSystemTheme {
                renderState(isError = true, isLoading = false, isNetworkUnavailable = false, onRetry = { retries++ }) { Text("Лента") }
            }
        }

        compose.onNodeWithText("Что-то пошло не так").assertExists()
        // Drawing the error view alone must not call onRetry.
        compose.runOnIdle { assertEquals(0, retries) }
        // The design system's button is a classic view inside the composition.
        fun buttons(v: View): List<Button> = if (v is Button) listOf(v) else (v as? ViewGroup)?.children?.flatMap { buttons(it) }?.toList().orEmpty()
        // buttons walks the view tree depth-first and collects every Button; single() requires
        // exactly one, the retry button.
        compose.runOnIdle { buttons(root).single().performClick() }
        compose.runOnIdle { assertEquals(1, retries) }
    }

    @Test
    fun checkBoxRowTogglesOnATapAnywhereOnIt() {
        val changes = mutableListOf<Boolean>()
        compose.setContent {
            DesignSystemTheme {
                // checked lives in remembered state and onCheckedChange writes it back, so the
                // second tap starts from true and reports false.
                var checked by remember { mutableStateOf(false) }
                drawCheckBox(text = "Концерты", checked = checked, onCheckedChange = { changes += it; checked = it })
            }
        }

        // A tap on the label toggles the row: two taps give true, then false.
        compose.onNodeWithText("Концерты").performClick()
        compose.onNodeWithText("Концерты").performClick()
        compose.runOnIdle { assertEquals(listOf(true, false), changes) }
    }

    @Test
    fun chipTakesTapsOnlyWhileEnabled() {
        val taps = mutableListOf<String>()
        compose.setContent {
            DesignSystemTheme {
                Column {
                    // A selected AppChip, an AppChip with enabled = false and a MineZoChip with
                    // defaults: taps on all three must record only "today" and "concerts".
                    AppChip(text = "Сегодня", selected = true, clicked = { taps += "today" })
                    AppChip(text = "Завтра", enabled = false, clicked = { taps += "tomorrow" })
                    MineZoChip(text = "Концерты", onClick = { taps += "concerts" })
                }
            }
        }

        // The disabled chip is tapped first, and nothing may be recorded for it.
        compose.onNodeWithText("Завтра").performClick()
        compose.onNodeWithText("Сегодня").performClick()
        compose.onNodeWithText("Концерты").performClick()
        compose.runOnIdle { assertEquals(listOf("today", "concerts"), taps) }
    }
}
