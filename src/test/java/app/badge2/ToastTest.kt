/*
 * Shows a toast through the state from rememberToastState and steps the test clock by hand to
 * watch it appear and then disappear.
 */
package app.badge2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToastTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun toastShowsItsMessageThenHides() {
        lateinit var state: ToastState
        // With auto-advance off, time moves only when the test advances mainClock, so the toast
        // cannot hide before the first check.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            DesignSystemTheme {
                state = rememberToastState()
                Toast(state)
            }
        }

        compose.runOnIdle { state.show("Адрес скопирован", ToastDefaults.toastIcon(ru.dortavo.mtsliveapp.R.drawable.ic_toast_done) { DesignSystemTheme.colors.positive }) }
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Адрес скопирован").assertExists()

        // After 3500 ms the message must be gone, so showing and hiding fit inside that time.
        compose.mainClock.advanceTimeBy(3500)
        compose.onNodeWithText("Адрес скопирован").assertDoesNotExist()
    }
}
