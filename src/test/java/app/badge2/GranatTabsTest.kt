/*
 * Checks that tapping a tab reports its index and, since onTabSelect writes that index back into
 * the selected state, that the tapped tab is then shown selected.
 */
package app.badge2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import design.enums.TabStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GranatTabsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tappedTabReportsItsPositionAndBecomesSelected() {
        val taps = mutableListOf<Int>()
        compose.setContent {
            DesignSystemTheme {
                // Selection lives here, not in the tabs, so the final assertion passes only if the
                // update flows back through selectedIndex.
                var selected by remember { mutableIntStateOf(0) }
                GranatTabs(
                    items = listOf(TabItem("Актуальные"), TabItem("Архив")),
                    selectedIndex = selected,
                    onTabSelect = { taps += it; selected = it },
                    style = TabStyle.Button,
                )
            }
        }

        // The text is searched in the unmerged tree, where it is its own node; the selection check
        // below uses the merged tree.
        compose.onNodeWithText("Архив", useUnmergedTree = true).performClick()

        assertEquals(listOf(1), taps)
        compose.onNodeWithText("Архив").assertIsSelected()
    }
}
