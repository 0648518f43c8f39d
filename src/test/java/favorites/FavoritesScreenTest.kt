package favorites

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.FragmentFactory
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.SignedInLiker
import testing.addContent
import testing.themedActivity

/** The Favourites tab as the app joins it (its module among the app's modules): a signed-in user's liked events against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var user: SignedInLiker? = null

    @After
    fun tearDown() {
        user?.close()
    }

    @Test
    fun `a signed-in user's favourites tab lists the liked events`() {
        user = SignedInLiker(activity, "fav-3")

        val fragment = FavoritesTabFactory.createFragment(FragmentFactory())
        activity.addContent(fragment)

        // The tab's loader spins for ever, so the test clock is moved frame by frame.
        compose.mainClock.autoAdvance = false
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("Hamlet").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Избранное").assertExists()
    }

    private val activity by lazy { themedActivity() }
}
