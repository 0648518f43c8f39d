package wishlist

import android.os.Looper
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
import testing.themedActivity
import java.time.Duration

/** The wishlist screen (More -> wishlist) as the app joins it: a signed-in user's liked events, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class WishlistScreenTest {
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
        val deadline = System.currentTimeMillis() + 30_000
        while ("Hamlet" !in texts(fragment.requireView()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(texts(fragment.requireView()).toString(), "Hamlet" in texts(fragment.requireView()))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val activity by lazy { themedActivity() }
}
