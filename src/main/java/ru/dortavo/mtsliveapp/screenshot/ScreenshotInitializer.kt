/*
 * Wires screenshot handling into app startup through androidx.startup. It loads a Koin module and
 * registers activity lifecycle callbacks. When an activity is created, the injected detector is
 * added as a lifecycle observer if the activity is a LifecycleOwner. The first activity created
 * also starts one coroutine that collects the screenshot flow. For each item, that coroutine reads
 * the current modal name and sends a ScreenshotAdded event on the broadcast bus.
 */
package ru.dortavo.mtsliveapp.screenshot

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.startup.Initializer
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.events.ScreenshotAdded
import app.screenshot.PaidCell
import app.screenshot.ScreenshotDetector
import app.screenshot.ScreenshotFlow
import app.screenshot.getModule
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import navigation.ModalDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named

class ScreenshotInitializer : Initializer<Unit>, KoinComponent {

    private val screenshotObserver: ScreenshotDetector by inject()

    private val screenshotFlow: ScreenshotFlow by inject()

    private val screenshotStorage: ModalDataSource by inject()

    /**
     * The named<BroadcastEvent>() qualifier selects the bus bound under that name rather than any
     * unqualified EventBus.
     */
    private val eventSender: EventBus<BroadcastEvent> by inject(named<BroadcastEvent>())

    /**
     * Set by the first created activity so that the flow gets only one collector across all later
     * activities.
     */
    private var screenshotsSubscribed = false

    override fun create(context: Context) {
        initializeScreenshots(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    fun initializeScreenshots(context: Context) {
        // Must come before any injected field is read, because inject() resolves lazily on first
        // access.
        loadKoinModules(getModule())

        // If applicationContext is not an Application, the cast yields null, no callbacks are
        // registered, and screenshots are never handled.
        val application = context.applicationContext as? Application
        application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                attachToActivity(activity)
            }

            // Only creation matters here; the remaining callbacks are intentionally empty.
            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }

    /**
     * Only activities that are LifecycleOwners get the detector as an observer; the first activity of
     * any kind starts the single collector.
     */
    private fun attachToActivity(activity: Activity) {
        if (!screenshotsSubscribed) {
            screenshotsSubscribed = true
            subscribeScreenshots()
        }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(screenshotObserver)
    }

    private fun subscribeScreenshots() {
        MainScope().launch {
            screenshotFlow.collect(ScreenshotCollector(this@ScreenshotInitializer))
        }
    }

    // Sends a ScreenshotAdded event with the current modal name for every detected screenshot.
    private class ScreenshotCollector(
        private val initializer: ScreenshotInitializer,
    ) : FlowCollector<PaidCell> {

        override suspend fun emit(value: PaidCell) {
            val modalName = initializer.screenshotStorage.modalName()

            // The modal name is captured at emission time, and the send runs in its own coroutine
            // so emit returns without waiting for it.
            MainScope().launch {
                initializer.eventSender.send(ScreenshotAdded(modalName))
            }
        }
    }
}
