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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.addContent

/** Event detail's gallery: opened full screen at a picture, back reports the page it showed. */
@RunWith(RobolectricTestRunner::class)
class FullScreenGalleryTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    @Test
    fun `back from the gallery hands the shown page to the event screen`() {
        val store = CompositeEventBus()
        startKoin { modules(module { single<ItemStore> { store } }) }
        val reported = mutableListOf<BroadcastEvent>()
        scope.launch { store.observeItems(keyOf(ScreenMetrics::class)).collect { reported += it } }
        val media = (1..3).map { GalleryPreviewItem(MediaType.Image, "https://img/$it.jpg", null, null) }
        val fragment = FullScreenGalleryScreen(1, media).createFragment(FragmentFactory())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.addContent(fragment)
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1), reported.map { (it as ScreenMetrics).page })
    }
}
