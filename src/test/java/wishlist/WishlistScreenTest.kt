/*
 * Two Robolectric tests attach the wishlist fragment to a themed activity for a signed-in liker,
 * then poll the main looper until an expected text or navigation command appears. Each test
 * creates its own SignedInLiker and stores it in user, so tearDown closes it whether the test
 * passes or fails. The empty-wishlist test first calls toggleLike on the interactor taken from
 * Koin, and only then adds the fragment, so the screen loads after that change.
 */
package wishlist

import android.os.Looper
import app.bottomnav.FeedTab
import app.feed.ToggleEventLikeInteractor
import commands.BackToCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentFactory
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInLiker
import testing.addContent
import testing.tapWord
import testing.themedActivity
import java.time.Duration

/** The wishlist screen (More -> wishlist) as the app joins it: a signed-in user's liked events, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class WishlistScreenTest {
    /**
     * This is nullable so tearDown closes a liker only when the test got as far as creating one.
     */
    private var user: SignedInLiker? = null

    @After
    fun tearDown() {
        user?.close()
    }

    @Test
    fun `the wishlist lists the liked events`() {
        user = SignedInLiker(activity, "wish-1")

        val fragment = WishlistFeature.createFragment(FragmentFactory())
        activity.addContent(fragment)

        // The list loads on the IO dispatcher: the main looper is run until its card shows.
        await { "Hamlet" in texts(fragment.requireView()) }
        // The assertion message is the list of texts found, so a failure after await gives up
        // shows what the screen held instead.
        assertTrue(texts(fragment.requireView()).toString(), "Hamlet" in texts(fragment.requireView()))
    }

    @Test
    fun `an empty wishlist says so, and its button opens the feed`() {
        user = SignedInLiker(activity, "wish-2")
        // The liker's like taken back: nothing is left in the wishlist.
        runBlocking { GlobalContext.get().get<ToggleEventLikeInteractor>().toggleLike(1002, true).first() }

        val fragment = WishlistFeature.createFragment(FragmentFactory())
        activity.addContent(fragment)
        await { "В избранном пока пусто" in texts(fragment.requireView()) }
        assertTrue(texts(fragment.requireView()).toString(), "В избранном пока пусто" in texts(fragment.requireView()))

        fragment.requireView().tapWord("Перейти в афишу")
        // The tap's result is polled through await, because the command list is only checked after
        // the looper has run.
        await { user!!.commands.any { it is BackToCommand && it.screen == FeedTab } }
        assertTrue(user!!.commands.toString(), user!!.commands.any { it is BackToCommand && it.screen == FeedTab })
    }

    /**
     * Polls done, advancing the main looper's clock by 50 ms and sleeping 20 ms of real time each
     * round so work off the main thread can finish. It gives up silently after 30 s, which leaves
     * the caller's assertion to report the failure.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of every TextView under view, depth first in child order, and other leaf
     * views add nothing: a layout holding a TextView "Hamlet" and an ImageView gives ["Hamlet"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This is lazy, so the activity is built on first use, when a test passes it to SignedInLiker.
     */
    private val activity by lazy { themedActivity() }
}
