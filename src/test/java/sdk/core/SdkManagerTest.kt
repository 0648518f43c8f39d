package sdk.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.logging.TnpsLogger
import app.models.AppData
import app.models.RequestInterval
import app.models.ServerUrl
import app.models.TnpsEvent
import app.models.Theme
import app.survey.PollState
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import listeners.EventObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.tnps.SurveyServer

@RunWith(AndroidJUnit4::class)
class SdkManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Field order matters: the server is started before sdk below is built and initialized.
     */
    private val server = SurveyServer.start()
    /**
     * The observer puts states in from whatever thread the SDK uses, and the test thread blocks on
     * them. poll with a timeout returns null when nothing arrives, and null fails the checks that
     * follow.
     */
    private val states = LinkedBlockingQueue<PollState>()
    private val logger = object : TnpsLogger {
        override fun log(message: String) = Unit
        override fun logError(cause: Throwable) = Unit
    }
    private val sdk = SdkManager(context, ServerUrl.DefaultServerUrl, logger, null).apply {
        initialize(
            AppData("YOUR_TNPS_APP_ID", null, "79990001122", null, "Android", "35", "0.46.0", Theme.LIGHT),
            RequestInterval.DefaultRequestInterval,
        )
        registerPollObserver(EventObserver { states.put(it) })
    }

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property keeps this test's server address from reaching the next test.
        System.clearProperty("stubs.tnps.url")
    }

    @Test
    fun eventThatTriggersAPollBringsItToTheObservers() {
        val id = server.poll("event_review", "https://survey.example/poll/1")

        sdk.registerEvent(TnpsEvent("event_review", mapOf("screen" to "main")), true)

        val state = states.poll(10, TimeUnit.SECONDS)
        assertTrue(state is PollState.Refreshed)
        assertEquals(id, (state as PollState.Refreshed).poll.id)
        assertEquals("https://survey.example/poll/1", state.poll.url)
        // The server records an (app id, event name) pair for each event it receives; here there
        // is exactly one.
        assertEquals(listOf("YOUR_TNPS_APP_ID" to "event_review"), server.events())
    }

    @Test
    fun delayedPollIsLoadedAndAnEventWithoutPollLeavesTheSdkIdle() {
        server.poll("event_later", "https://survey.example/poll/2", displayDelay = 5_000)

        sdk.registerEvent(TnpsEvent("event_other", mapOf()), true)
        // An event with no matching poll gives Idle. The poll for event_later, which has a 5000 ms
        // display delay, comes back as Loaded rather than Refreshed.
        assertEquals(PollState.Idle, states.poll(10, TimeUnit.SECONDS))

        sdk.registerEvent(TnpsEvent("event_later", mapOf()), true)
        assertTrue(states.poll(10, TimeUnit.SECONDS) is PollState.Loaded)
    }

    @Test
    fun failedRequestIsReportedAsFailed() {
        // With the server stopped before the event, the request fails and the observer gets
        // Failed.
        server.stop()

        sdk.registerEvent(TnpsEvent("event_review", mapOf()), true)

        assertTrue(states.poll(10, TimeUnit.SECONDS) is PollState.Failed)
    }
}
