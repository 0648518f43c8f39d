/*
 * Checks that analytics events sent more than a session timeout apart fall into two sessions. It
 * starts the client with a timeout of 1 and sends two bursts of five SSO-state events with a 2,500
 * pause between them. It then reads the sent batches from the rule's server and compares the
 * session id and count that each burst carried.
 */
package session

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.AnalyticsClient
import app.emitter.AnalyticsSdkRule
import app.emitter.runMainLooper
import config.AnalyticsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SessionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @get:Rule
    val sdk = AnalyticsSdkRule()
    private val server get() = sdk.server

    @Test
    fun aSessionStartsWithTheFirstEventAndEndsAfterItsTimeout() {
        AnalyticsClient.init(context, AnalyticsConfig(flowId = "flow", url = server.url, sessionTimeout = 1))
        runMainLooper(1_000) // the session timeout is stored, then read back
        repeat(5) { AnalyticsClient.analytics.trackSsoState("first-$it", null) }
        runMainLooper(2_500)
        repeat(5) { AnalyticsClient.analytics.trackSsoState("second-$it", null) }

        // A batch goes out at ten stored events: the first five, the new session's fingerprint test and the next ones
        val sessions = { server.events().filter { it.second.mmEvent.maEvent == "cross_auth" }
            .groupBy({ it.second.mmEvent.contentObject.mapOfValuesMap["ma_auth_state"]!!.string.substringBefore("-") }, { it.second.mmMeta.metaSession }) }
        // Runs the looper, for at most 30,000, until a batch holding a second-burst event has
        // reached the server.
        runMainLooper(30_000) { "second" in sessions() }
        // The burst key is the text before the dash, so "first-3" counts as "first"; single()
        // fails unless all five events of a burst carry one session id and count.
        val (firstId, firstCount) = sessions().getValue("first").map { it.maSid to it.maDevSessionCount }.distinct().single()
        val (secondId, secondCount) = sessions().getValue("second").map { it.maSid to it.maDevSessionCount }.distinct().single()
        assertNotEquals(firstId, secondId)
        // The device's session count grows by exactly one from the first session to the second.
        assertEquals(firstCount + 1, secondCount)
    }
}
