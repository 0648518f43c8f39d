/*
 * Renders the card stack composable in the Russian locale with no covers and 30 events. It checks
 * that the badge counts the events not shown and that tapping it calls onClick once.
 */
package app.ui.cards

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.badge2.DesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class CardsAnimationTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aLargeCollectionCountsWhatIsLeftAndTheStackOpensIt() {
        var opened = 0
        compose.setContent {
            DesignSystemTheme {
                CardsAnimation(onClick = { opened++ }, topCover = null, middleCover = null, bottomCover = null, totalCount = 30)
            }
        }

        // From 26 events the badge counts the 15 the row doesn't show.
        compose.onNodeWithText("ЕЩЕ 15 СОБЫТИЙ").assertExists().performClick()
        // One tap, one call to onClick.
        assertEquals(1, opened)
    }
}
