/*
 * Opens EventReviewScreen's fragment for event 1001 in a themed activity. Before that,
 * FeedStandIn's Koin is given eventReviewModule, its logger and network service, a recording tab
 * router and a coordinator list. The first test waits for the reviews, scrolls through them and
 * the criteria block, then clicks the first clickable node and expects a single Back command. The
 * second draws the window into a bitmap and compares how far two criteria bars are filled.
 * tearDown destroys the activity, and its composition with it, before closing FeedStandIn.
 */
package eventreview

import analytics.DebugLogger
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.content.FloatQuadLike
import app.content.RatingInfo
import app.content.RatingRangeModel
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Command
import feed2.FeedStandIn
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.SuspendingConsumer
import navigation.recordingRouter
import navigation.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import platform.NetworkService
import testing.addContent
import testing.themedScreen

/** The event reviews screen, opened from its key against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventReviewScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = FeedStandIn()
    /**
     * Commands recorded by the tab router. Clicking the back item must add exactly one, a Back.
     */
    private val commands = mutableListOf<Command>()

    private val screen = themedScreen()

    /** The screen's composition goes with its activity, so that later tests' Compose can settle. */
    @After
    fun tearDown() {
        // The activity goes first, then FeedStandIn, the same order the screen was opened in.
        screen.destroy()
        app.close()
    }

    /**
     * Acting averages 5 and the plot 4. The bar test depends on their ratio, 4/5 = 0.8.
     */
    private val rating = object : RatingInfo {
        override val average = object : FloatQuadLike {
            override val actor = 5f
            override val general = 4.5f
            override val story = 4f
            override val venue = 4f
        }
        override val ranges = listOf(object : RatingRangeModel {
            override val title = "5"
            override val total = 1
        })
        override val total = 2
    }

    /** The screen of Symphony Night's reviews, opened from its key with [rating]. */
    private fun open(): AppCompatActivity {
        // The modules are loaded before the activity is set up, so the fragment finds them in Koin
        // when it is created.
        app.koin.loadModules(listOf(eventReviewModule, module {
            single<DebugLogger> { app.logger }
            single<NetworkService> { app.network }
            single(named(NavLevel.Tab)) { recordingRouter(commands) }
            single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
        }))
        val activity = screen.setup().get()
        activity.addContent(EventReviewScreen(1001, "Symphony Night", rating).createFragment(FragmentFactory()))
        return activity
    }

    @Test
    fun `the screen shows the event's rating and reviews, and its back item closes it on the tab router`() {
        open()

        // Waits up to 30 seconds for a reviewer's name, which shows that the reviews have loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Pavel").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Wonderful evening."))
        compose.onNodeWithText("Symphony Night").assertExists()
        compose.onNodeWithText("Great orchestra, cramped seats.").assertExists()
        // The rating handed to the key travels in the fragment's arguments to the criteria block.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Игра актёров"))

        // Relies on the back item being the first clickable node in semantics order.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        settle { commands.isNotEmpty() }
        // single: the click records exactly one command, and it must be Back.
        assertTrue(commands.single() is Back)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `each criterion's bar fills to its average's share of five`() {
        val decor = open().window.decorView
        // Waits for a criterion's title so that the criteria block exists before the window is
        // drawn.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Сюжет").fetchSemanticsNodes().isNotEmpty() }
        val image = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // The bitmap is filled white before the window is drawn onto it, so only drawn content
        // counts as dark. For example, bars of 160 and 200 dark pixels give a ratio of 0.8, which
        // passes within the 0.05 tolerance.
        Canvas(image).apply { drawColor(Color.WHITE) }.let(decor::draw)
        // The dark pixels right of a criterion's title, along its middle: the bar's filled part.
        fun filled(title: String) = compose.onNodeWithText(title).fetchSemanticsNode().boundsInWindow.let { b ->
            (b.right.toInt() until image.width).count { x -> Color.red(image.getPixel(x, b.center.y.toInt())) < 100 }
        }
        // Acting's 5 fills its bar, the plot's 4 four fifths of it.
        assertEquals(0.8f, filled("Сюжет") / filled("Игра актёров").toFloat(), 0.05f)
    }
}
