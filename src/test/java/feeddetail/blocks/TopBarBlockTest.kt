/*
 * Renders TopBarBlock with the calendar on and a sort chip, then compares the on-screen positions
 * of the month labels with the chip. Every node that shows the current month's name must end above
 * the top of the chip.
 */
package feeddetail.blocks

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.badge2.DesignSystemTheme
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collection page's top bar: the date strip (when its calendar is on), then the filter chips under it. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalMaterial3Api::class)
class TopBarBlockTest {
    /**
     * Compose test rule that hosts setContent and the node queries under Robolectric.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theDateStripsMonthLabelStandsOverTheChipsNotOnTheFirst() {
        compose.setContent {
            DesignSystemTheme {
                // Only showCalendar and the sort text matter here. The filter lists are empty, so
                // the sort chip is the one reference point for the layout check.
                TopBarBlock(
                    showCalendar = true, hideFilters = false, scrollState = rememberScrollState(),
                    scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(), dateRange = null,
                    collectionId = 1, multiSelectedFilters = emptyList(), singleSelectedFilters = emptyList(),
                    collectionFiltersChips = emptyList(), sort = "Soonest first",
                    onCalendarClick = {}, onDateClick = { _, _ -> }, onFirstScroll = {}, onSortClick = {},
                    onMultiSelectedFiltersClick = { _, _, _, _ -> }, onSingleSelectedFiltersClick = { _, _, _, _ -> },
                    onCollectionFiltersClick = { _, _, _ -> },
                )
            }
        }
        val chip = compose.onNodeWithText("Soonest first").fetchSemanticsNode()
        // Takes the current month's full standalone name in Russian, so the label looked for
        // follows the test machine's clock.
        val month = LocalDate.now().month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru", "RU"))
        // Matching ignores case, so capitalisation of the rendered label doesn't matter.
        val labels = compose.onAllNodesWithText(month, ignoreCase = true).fetchSemanticsNodes()
        assertTrue(labels.isNotEmpty())
        // Positions are in root coordinates, and a label's bottom is its y plus its height. For
        // example, a label at y 10 with height 20 ends at 30 and passes above a chip at y 40, but
        // would fail against a chip at y 25.
        assertTrue(labels.all { it.positionInRoot.y + it.size.height <= chip.positionInRoot.y })
    }
}
