package app.screenshot

import android.app.Activity
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ScreenshotDetectorTest {
    private val koin = startKoin { modules(getModule()) }.koin

    @After
    fun stop() = stopKoin()

    @Test
    fun aScreenshotOfAWatchedActivityReachesTheFlow(): Unit = runBlocking {
        val detector = koin.get<ScreenshotDetector>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        controller.get().lifecycle.addObserver(detector)
        controller.start()

        val screenshots = koin.get<ScreenshotFlow>()
        val next = async(start = CoroutineStart.UNDISPATCHED) { screenshots.first() }
        (koin.get<ScreenshotCallback>() as Activity.ScreenCaptureCallback).onScreenCaptured()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(withTimeout(1_000) { next.await() })
        controller.stop()
    }
}
