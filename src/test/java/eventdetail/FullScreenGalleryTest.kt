/*
 * Opens FullScreenGalleryScreen's fragment in a Robolectric FragmentActivity, with Koin started
 * around a CompositeEventBus registered as the ItemStore. The first test subscribes to the store's
 * ScreenMetrics items and opens the gallery at index 1 of three images. It presses back without
 * swiping and expects one report, for page 1. The second test opens a single YouTube item and
 * plays the network and player-ready callbacks by hand through Robolectric's shadows. It then
 * reads the cue call from the player's WebView. Each test starts Koin itself, and tearDown stops
 * it again.
 */
package eventdetail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import app.callback.BroadcastEvent
import app.content.MediaType
import app.eventbus2.CompositeEventBus
import app.eventbus2.ItemStore
import eventdetail.blocks.GalleryPreviewItem
import keys.keyOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import testing.addContent

/** Event detail's gallery: opened full screen at a picture, back reports the page it showed; a video plays in the YouTube player. */
@RunWith(RobolectricTestRunner::class)
class FullScreenGalleryTest {
    /**
     * Unconfined, so the store observer launched in the first test is subscribed before back is
     * pressed.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        // Koin refuses a second startKoin while a context is running, so each test's own startKoin
        // depends on this stop.
        stopKoin()
    }

    @Test
    fun `back from the gallery hands the shown page to the event screen`() {
        val store = CompositeEventBus()
        // The same store instance is both registered and observed, so whatever is published to the
        // registered ItemStore reaches this test.
        startKoin { modules(module { single<ItemStore> { store } }) }
        val reported = mutableListOf<BroadcastEvent>()
        // Only items under the ScreenMetrics key are collected.
        scope.launch { store.observeItems(keyOf(ScreenMetrics::class)).collect { reported += it } }
        // Three images whose URLs end in 1.jpg, 2.jpg and 3.jpg.
        val media = (1..3).map { GalleryPreviewItem(MediaType.Image, "https://img/$it.jpg", null, null) }
        // The gallery opens at index 1, the middle image. With no swipe, back should report that
        // same page.
        val fragment = FullScreenGalleryScreen(1, media).createFragment(FragmentFactory())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.addContent(fragment)
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one report, with page 1. The cast assumes every collected item is a
        // ScreenMetrics.
        assertEquals(listOf(1), reported.map { (it as ScreenMetrics).page })
    }

    @Test
    fun `a video of the gallery is cued in the YouTube player once the player is ready`() {
        // Koin still holds an ItemStore here, as in the first test, though this test reads nothing
        // from it.
        startKoin { modules(module { single<ItemStore> { CompositeEventBus() } }) }
        // The third argument is the video id that the cue call must carry.
        val media = listOf(GalleryPreviewItem(MediaType.YouTubeVideo, "https://youtu.be/hamletTrail1", "hamletTrail1", null))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.addContent(FullScreenGalleryScreen(0, media).createFragment(FragmentFactory()))
        shadowOf(Looper.getMainLooper()).idle()

        // The system tells the player's network watch of the default network, as it does when the watch registers.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Relies on Robolectric reporting a non-null active network. Every registered callback is
        // told the network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView.all().filterIsInstance<YouTubePlayerView>().single()
        // single: the player view must hold exactly one WebView.
        val player = view.all().filterIsInstance<WebView>().single()
        // The player's page reports that YouTube's script has loaded and its player is ready, as the script does.
        (shadowOf(player).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).run { sendYouTubeIFrameAPIReady(); sendReady() }
        shadowOf(Looper.getMainLooper()).idle()

        val cued = shadowOf(player).lastLoadedUrl
        // Only the cue call's opening is checked, so later arguments may vary. The URL doubles as
        // the failure message.
        assertTrue(cued, cued.startsWith("javascript:cueVideo('hamletTrail1'"))
        assertEquals(View.VISIBLE, view.visibility)
    }

    /**
     * Lists the view followed by all its descendants, depth first, parent before children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
