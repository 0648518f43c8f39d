package ru.dortavo.mtsliveapp.lib.tnps

import testing.RecordingLogger
import testing.restartWorkManager
import analytics.DebugLogger
import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Clock
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.NetworkState
import app.logging.TnpsLogger
import app.models.AppData
import app.models.RequestInterval
import app.models.ServerUrl
import app.models.Theme
import app.survey.PollState
import com.apollographql.apollo3.ApolloClient
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import listeners.EventObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.shadows.ShadowLooper
import sdk.core.SdkManager
import stubs.graphql.GraphQlServer
import stubs.tnps.SurveyServer
import tnps.TnpsRepository

/**
 * The app's TNPS job: the poll request waits three minutes for a network, asks the backend for the
 * app's polls (AppTnps) and sends the app's event to the survey host, whose poll the SDK reports.
 */
@RunWith(AndroidJUnit4::class)
class MtsTnpsServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = GraphQlServer.start()
    private val survey = SurveyServer.start()
    /**
     * The observer may put states from any thread, and the test takes them with a timed poll.
     */
    private val states = LinkedBlockingQueue<PollState>()
    private val sdk = SdkManager(context, ServerUrl.DefaultServerUrl, object : TnpsLogger {
        override fun log(message: String) = Unit
        override fun logError(cause: Throwable) = Unit
    }, null)

    @After
    fun tearDown() {
        // Koin must be stopped, because a second startKoin in the next test throws while one is
        // running.
        stopKoin()
        // Waits until the cancellation has taken effect, so that no work of this test runs into
        // the next one.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        WorkManagerImpl.setDelegate(null)
        backend.stop()
        survey.stop()
        System.clearProperty("stubs.tnps.url")
    }

    @Test
    fun scheduledPollRequestSendsTheAppsEventToTheSurveyHost() {
        // WorkManager's clock runs with the device's, whose time the test moves on.
        val start = System.currentTimeMillis() - SystemClock.uptimeMillis()
        // With a wall time of 1_000_000 and an uptime of 100 at the start, start is 999_900;
        // idling 10 s brings the uptime to 10_100 and the clock to 1_010_000.
        val clock = Clock { start + SystemClock.uptimeMillis() }
        // Drops a WorkManager that another test left in WorkManager's statics.
        restartWorkManager(context) { setClock(clock).setExecutor { it.run() } }
        val errors = mutableListOf<Throwable>()
        startKoin {
            modules(module {
                single { ApolloClient.Builder().serverUrl(backend.url).build() }
                single<TnpsRepository> { sdk }
                single<DebugLogger> {
                    RecordingLogger(errors)
                }
            })
        }
        sdk.initialize(
            AppData("YOUR_TNPS_APP_ID", null, null, null, "Android", "35", "0.46.0", Theme.LIGHT),
            RequestInterval.DefaultRequestInterval,
        )
        sdk.registerPollObserver(EventObserver { states.put(it) })
        survey.poll(EVENT_ID, "https://survey.example/poll/app")

        MtsTnpsService(sdk, WorkManager.getInstance(context)).requestPolls()

        var state: PollState? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (state == null && System.currentTimeMillis() < deadline) {
            // The device has a validated network.
            WorkManagerImpl.getInstance(context).trackers.networkStateTracker.state = NetworkState(true, true, false, true)
            // Time goes on, ten seconds a step.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
            state = states.poll(50, TimeUnit.MILLISECONDS)
        }
        assertTrue("$state $errors", state is PollState.Refreshed)
        // Exactly one event must reach the host, paired with the app id that initialize was given.
        assertEquals(listOf("YOUR_TNPS_APP_ID" to EVENT_ID), survey.events())
    }

    private companion object {
        const val EVENT_ID = "event_5da2c213-7921-4e10-9506-39f2eafb5ff4"
    }
}
