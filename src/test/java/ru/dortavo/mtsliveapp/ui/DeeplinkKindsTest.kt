/*
 * A Robolectric test of a signed-in customer's favourites link. It starts a second activity on the
 * link and advances the main looper until the More tab is visible with the wishlist on top, for 60
 * s at most.
 */
package ru.dortavo.mtsliveapp.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bottomnav.MainFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import testing.LaunchedApp
import testing.launchSignedIn
import java.time.Duration

/** The link kinds that MineZoActivityTest opens only for a user who skipped sign-in, tapped by a signed-in customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class DeeplinkKindsTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun `a signed-in customer's favourites link opens the wishlist in the More tab`() {
        app.launchSignedIn("u-favourites")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
            .setData(Uri.parse("eventapp://af/deeplink/favourites"))
        // setup() takes the activity through create, start and resume.
        val running = Robolectric.buildActivity(MineZoActivity::class.java, intent).setup()
        fun bar() = running.get().supportFragmentManager.fragments.filterIsInstance<MainFragment>().singleOrNull()
        // A tab that is added but still hidden counts as not open.
        fun more() = bar()?.childFragmentManager?.findFragmentByTag("_minezo_bi_more")?.takeIf { !it.isHidden }
        // The tab opens 300 ms after the bar, the wishlist on it.
        fun opened() = more()?.childFragmentManager?.fragments?.lastOrNull() is wishlist.MainFragment
        val end = System.currentTimeMillis() + 60_000
        while (!opened() && System.currentTimeMillis() < end) {
            // Each pass moves the virtual clock 50 ms, so a step posted 300 ms ahead runs after
            // six passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("${more()?.childFragmentManager?.fragments}", opened())
        running.close()
    }
}
