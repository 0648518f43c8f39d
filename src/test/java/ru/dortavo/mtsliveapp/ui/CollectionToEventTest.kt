package ru.dortavo.mtsliveapp.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.bottomnav.MainFragment
import eventdetail.ComposeBinderFragment
import feeddetail.FeedDetailFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import testing.LaunchedApp
import testing.clickNearest
import testing.composeNodes
import testing.frames
import testing.goOnline
import testing.launchSignedIn
import testing.texts

/**
 * The feed tab as the app runs it: "All" on a feed collection opens the collection's page in the
 * tab, and an event tapped there opens the event's page, which shows that event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class CollectionToEventTest {
    @get:Rule
    val app = LaunchedApp()

    private lateinit var activity: MineZoActivity

    @Test
    fun `a feed collection's page opens in the feed tab and an event tapped there opens its page`() {
        // Online from the start: the feed loads as the tab first shows.
        goOnline(ApplicationProvider.getApplicationContext())
        activity = app.launchSignedIn("u-collection")
        fun feedTab() = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.findFragmentByTag("_minezo_bi_feed")!!.childFragmentManager
        fun top(): Fragment = feedTab().fragments.last()

        // The feed's first collection, "This week", and its "All" link.
        await({ texts(top()) }) { "This week" in texts(top()) }
        tap(top(), "Все")
        await({ feedTab().fragments }) { top() is FeedDetailFragment }

        // The page lists the collection's events; a tap on one opens its page in the tab.
        await({ texts(top()) }) { "Modern Art: A Century" in texts(top()) }
        tap(top(), "Modern Art: A Century")
        await({ feedTab().fragments }) { top() is ComposeBinderFragment }
        await({ texts(top()) }) { "Modern Art: A Century" in texts(top()) }
    }

    /** Runs the semantics click of the nearest clickable node that holds [text] on [screen]. */
    private fun tap(screen: Fragment, text: String) {
        clickNearest(composeNodes(screen.requireView()).first { text in it.texts() })
        frames()
    }

    /**
     * Lets the app run (the stand-in's answers, frames) until [done] holds. Each frame's layout pass
     * runs as a phone's draw runs it (Robolectric draws nothing, and Compose lays out when drawn).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun await(what: () -> Any?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            frames()
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        }
        assertTrue(what().toString(), done())
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(screen: Fragment): List<String> = screen.view?.let { composeNodes(it) }.orEmpty().flatMap { it.texts() }
}
