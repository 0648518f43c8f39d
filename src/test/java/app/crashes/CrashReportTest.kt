/*
 * Checks that a crash caught by the analytics client's default uncaught exception handler is
 * cached in a report file and sent as an error event on the next start. AnalyticsSdkRule supplies
 * the test server. The test calls the installed handler directly, then resets and re-inits the
 * client as a new start would, and runs the main looper until the server has an error_tracking
 * event.
 */
package app.crashes

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.AnalyticsClient
import app.emitter.AnalyticsSdkRule
import app.emitter.resetAnalyticsClient
import app.emitter.runMainLooper
import config.AnalyticsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CrashReportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @get:Rule
    val sdk = AnalyticsSdkRule()
    private val server get() = sdk.server

    @Test
    fun aCrashIsCachedAndSentAsAnErrorAtTheNextStart() {
        AnalyticsClient.init(context, AnalyticsConfig(flowId = "flow", url = server.url))
        // The handler is called directly rather than by a real crash, and runCatching keeps
        // whatever it throws from ending the test.
        runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }
        // Exactly one file with this name suffix must be in filesDir right after the crash.
        val report = context.filesDir.listFiles()!!.single { it.name.endsWith("mtsa-crash-reports") }

        resetAnalyticsClient()
        AnalyticsClient.init(context, AnalyticsConfig(flowId = "flow", url = server.url))

        runMainLooper(100_000) { server.events().any { it.second.mmEvent.maEvent == "error_tracking" } }
        // The first client stays alive in the test (a crashed process wouldn't), so it may send the event too.
        val crash = server.events().first { it.second.mmEvent.maEvent == "error_tracking" }.second.mmEvent
        assertEquals("error", crash.maEventType)
        assertTrue(crash.stackTrace.contains("IllegalStateException: boom"))
        // The sent error lacks the ma_cr_fn key in its content, and the report file is gone once
        // the error has been sent.
        assertFalse(crash.contentObject.mapOfValuesMap.containsKey("ma_cr_fn"))
        assertFalse(report.exists())
    }
}
