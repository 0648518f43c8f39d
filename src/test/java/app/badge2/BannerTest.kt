/*
 * Renders GranatBanner through both of its call forms inside DesignSystemTheme and checks what
 * shows and which callbacks fire. The first test stacks a primary banner with yes/no buttons above
 * a secondary one with a link; the second uses the message-based form. Taps are collected in a
 * list, so the order of callbacks is checked as well as their count. Button labels are looked up
 * in upper case: "Да" is found as "ДА".
 */
package app.badge2

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import design.enums.BannerStatus
import design.enums.BannerStyle
import design.enums.DialogButtons
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun primaryBannerShowsItsButtonsAndASecondaryOneItsLinkInstead() {
        val taps = mutableListOf<String>()
        compose.setContent {
            DesignSystemTheme {
                Column {
                    GranatBanner(
                        text = "Билеты в приложении",
                        subtitle = "Заголовок",
                        buttonsType = DialogButtons.YES_NO,
                        titleText = "Да",
                        buttonText = "Нет",
                        onPrimaryClick = { taps += "yes" },
                        onSecondaryClick = { taps += "no" },
                    )
                    GranatBanner(
                        text = "Возврат оформлен",
                        linkText = "Подробнее",
                        style = BannerStyle.SECONDARY,
                        buttonsType = DialogButtons.ACTION_ONLY,
                        titleText = "Открыть",
                        status = BannerStatus.INFO,
                    )
                }
            }
        }

        compose.onNodeWithText("Заголовок").assertExists()
        // Tapping no before yes checks that each button reaches its own callback, not merely that
        // both fire.
        compose.onNodeWithText("НЕТ").performClick()
        compose.onNodeWithText("ДА").performClick()
        // The secondary banner's text and link are found as one node, and with this style and
        // ACTION_ONLY its "Открыть" button is expected not to appear.
        compose.onNodeWithText("Возврат оформлен Подробнее").assertExists()
        compose.onNodeWithText("ОТКРЫТЬ").assertDoesNotExist()
        compose.runOnIdle { assertEquals(listOf("no", "yes"), taps) }
    }

    @Test
    fun messageBannerHandsItsButtonsTheirClicks() {
        val taps = mutableListOf<String>()
        compose.setContent {
            DesignSystemTheme {
                GranatBanner(
                    message = "Билеты в приложении",
                    dialogButtons = DialogButtons.YES_NO,
                    actionButtonText = "Да",
                    cancelButtonText = "Нет",
                    onActionButtonClick = { taps += "yes" },
                    onCancelButtonClick = { taps += "no" },
                )
            }
        }

        compose.onNodeWithText("НЕТ").performClick()
        compose.onNodeWithText("ДА").performClick()
        compose.runOnIdle { assertEquals(listOf("no", "yes"), taps) }
    }
}
