/*
 * Checks that a screen capture is reported through the screenshot components. The first test takes
 * the detector, flow and callback from a Koin graph built from getModule(). It watches an activity
 * with the detector, fires the platform capture callback and expects the flow to emit. The second
 * test restarts Koin with the app's modules and runs ScreenshotInitializer, then expects a
 * ScreenshotAdded event on the app-wide broadcast bus.
 */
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
import androidx.test.core.app.ApplicationProvider
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.events.ScreenshotAdded
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.core.qualifier.named
import ru.dortavo.mtsliveapp.screenshot.ScreenshotInitializer
import testing.startAppModules

@RunWith(RobolectricTestRunner::class)
class ScreenshotDetectorTest {
    private val koin = startKoin { modules(getModule()) }.koin

    @After
    fun stop() = stopKoin()

    @Test
    fun aScreenshotOfAWatchedActivityReachesTheFlow(): Unit = runBlocking {
        val detector = koin.get<ScreenshotDetector>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        // The detector observes the activity's lifecycle; start() moves it to STARTED, where it is
        // watched.
        controller.get().lifecycle.addObserver(detector)
        controller.start()

        val screenshots = koin.get<ScreenshotFlow>()
        // UNDISPATCHED starts collecting at once, so first() is subscribed before the callback
        // fires.
        val next = async(start = CoroutineStart.UNDISPATCHED) { screenshots.first() }
        (koin.get<ScreenshotCallback>() as Activity.ScreenCaptureCallback).onScreenCaptured()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(withTimeout(1_000) { next.await() })
        controller.stop()
    }

    @Test
    fun aScreenshotTakenInTheAppGoesOnTheAppWideBus(): Unit = runBlocking {
        // The field already started a graph, so it is stopped before the app's modules are
        // started.
        stopKoin()
        val app = startAppModules(ApplicationProvider.getApplicationContext())
        ScreenshotInitializer().create(ApplicationProvider.getApplicationContext())
        val bus = app.get<EventBus<BroadcastEvent>>(named<BroadcastEvent>())
        val next = async(start = CoroutineStart.UNDISPATCHED) { bus.events.filterIsInstance<ScreenshotAdded>().first() }
        // setup() creates, starts and resumes the activity before the capture is reported.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        (app.get<ScreenshotCallback>() as Activity.ScreenCaptureCallback).onScreenCaptured()
        // Idles the main looper every 10 ms for up to 5 s, so posted work can reach the bus before
        // the await.
        val end = System.currentTimeMillis() + 5_000
        while (!next.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(withTimeout(1_000) { next.await() })
        controller.pause().stop()
    }
}
