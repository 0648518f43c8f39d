/*
 * Checks that a secondary IconButton with its background reports a tap while a ghost one with
 * isBackgroundEnabled = false does not, finding each by content description and tapping with a raw
 * press and release.
 */
package app.badge2

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performTouchInput
import design.enums.ButtonSize2
import design.enums.IconButtonType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class IconButtonTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun enabledIconButtonTapsAndDisabledOneDoesNot() {
        val taps = mutableListOf<String>()
        compose.setContent {
            DesignSystemTheme {
                Column {
                IconButton(
                    onClick = { taps += "close" },
                    iconButtonSize = ButtonSize2.MEDIUM,
                    iconButtonType = IconButtonType.SECONDARY,
                    drawableRes = R.drawable.ic_close,
                    contentDescription = "Закрыть",
                )
                IconButton(
                    onClick = { taps += "back" },
                    iconButtonSize = ButtonSize2.SMALL,
                    iconButtonType = IconButtonType.GHOST,
                    drawableRes = R.drawable.ic_back,
                    isBackgroundEnabled = false,
                    contentDescription = "Назад",
                )
                }
            }
        }

        // substring = true also matches a description that merely contains this text.
        compose.onNodeWithContentDescription("Закрыть", substring = true).tap()
        compose.onNodeWithContentDescription("Назад", substring = true).tap()
        // Only "close" is expected: the tap on the "Назад" button adds nothing.
        compose.runOnIdle { assertEquals(listOf("close"), taps) }
    }

    /** A finger's tap: press, a moment, release. */
    private fun SemanticsNodeInteraction.tap() = performTouchInput {
        down(center)
        advanceEventTime(100)
        up()
    }
}
