/*
 * Starts the TNPS repository at app startup and passes its poll state changes to an app-wide event
 * bus. Once SsoInitializer has run, create sends a survey request built from the AuthService
 * msisdn, a DebugLogger tag and the current theme. It then hooks into activity lifecycle
 * callbacks, attaching the shared pollWatcher while an activity is resumed.
 */
package ru.dortavo.mtsliveapp.lib.initializers

import analytics.DebugLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.startup.Initializer
import auth.AuthService
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import events.PollEvent
import events.toModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listeners.EventObserver
import app.models.AppData
import app.models.RequestInterval
import app.models.Theme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier
import ru.dortavo.mtsliveapp.features.profile.SsoInitializer
import app.survey.PollState
import tnps.TnpsRepository
import app.ui.util.isDarkTheme

/**
 * Инициализирует TNPS-опросы и пересылает их события в шину приложения.
 */
class TnpsInitializer :
    Initializer<Unit>,
    KoinComponent {

    /**
     * Koin resolves these lazily on first access, so the Koin graph must exist before create runs.
     */
    private val tnpsSdk: TnpsRepository by inject()
    /**
     * The type qualifier picks the bus bound under BroadcastEvent rather than any other EventBus
     * binding.
     */
    private val pollService: EventBus<BroadcastEvent> by inject(TypeQualifier(BroadcastEvent::class))
    private val deviceInfo: AuthService by inject()
    private val sessionInfo: DebugLogger by inject()

    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * App Startup runs SsoInitializer before this one, so its setup is finished when the survey
     * request is built.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            SsoInitializer::class.java,
        )
    }

    fun initialize(context: Context) {
        sendSurveyRequest(context)
        registerLifecycleCallbacks(context)
    }

    private fun sendSurveyRequest(context: Context) {
        // The theme is read once here, so a later switch between dark and light mode does not
        // re-send it.
        tnpsSdk.initialize(
            AppData(
                "YOUR_TNPS_APP_ID",
                sessionInfo.tag,
                deviceInfo.msisdn(),
                null,
                "Android",
                Build.VERSION.SDK_INT.toString(),
                "0.46.0",
                if (context.isDarkTheme()) Theme.DARK else Theme.LIGHT,
            ),
            RequestInterval.DefaultRequestInterval,
        )
    }

    /**
     * One shared instance, so unregisterPollObserver removes the same object that
     * onActivityResumed registered.
     */
    private val pollWatcher = object : EventObserver {
        override fun onStateChanged(pollState: PollState) {
            val event = pollState
            // Loaded and Refreshed both forward the converted poll, Idle is ignored and Failed
            // only logs its reason.
            when (event) {
                is PollState.Loaded -> {
                    // Each event is launched on the main dispatcher through a fresh MainScope,
                    // which lets send run as a coroutine from this non-suspending callback.
                    MainScope().launch {
                        pollService.send(
                            PollEvent(event.poll.toModel()),
                        )
                    }
                }
                PollState.Idle -> { }
                is PollState.Refreshed -> {
                    MainScope().launch {
                        pollService.send(
                            PollEvent(event.poll.toModel()),
                        )
                    }
                }
                is PollState.Failed -> {
                    sessionInfo.logError(event.reason)
                }
            }
        }
    }

    /**
     * If the application context is not an Application, no callbacks are registered and polls are
     * never observed.
     */
    private fun registerLifecycleCallbacks(context: Context) {
        (context.applicationContext as? Application)
            ?.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                    override fun onActivityStarted(activity: Activity) = Unit
                    // Observing follows the foreground activity: going from A to B pauses A, which
                    // unregisters, then resumes B, which registers again.
                    override fun onActivityResumed(activity: Activity) =
                        tnpsSdk.registerPollObserver(pollWatcher)
                    override fun onActivityPaused(activity: Activity) =
                        tnpsSdk.unregisterPollObserver(pollWatcher)
                    override fun onActivityStopped(activity: Activity) = Unit
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                    override fun onActivityDestroyed(activity: Activity) = Unit
                },
            )
    }
}
