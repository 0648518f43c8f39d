package app.emitter

import android.content.Context
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.AnalyticsClient
import config.AnalyticsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.lib.initializers.AnalyticsInitializer
import stubs.metrics.MetricsServer
import testing.LaunchedApp

@RunWith(AndroidJUnit4::class)
class EmitterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @get:Rule
    val sdk = AnalyticsSdkRule()
    private val server get() = sdk.server

    @Test
    fun sdkEventsAreStoredAndSentAsProtobufBatches() {
        AppInitializer.getInstance(context).initializeComponent(AnalyticsInitializer::class.java)
        repeat(10) { AnalyticsClient.analytics.trackSsoState("state-$it", "https://r.example/$it") }

        awaitEvents(10)
        val events = server.events().filter { it.second.mmEvent.maEvent == "cross_auth" }
        assertEquals(context.packageName, events.first().first)
        assertEquals((0..9).map { "state-$it" }.toSet(), events.map { it.second.mmEvent.contentObject.mapOfValuesMap["ma_auth_state"]!!.string }.toSet())
        assertTrue(events.all { it.second.mmMeta.metaSession.maSid.isNotEmpty() })
        assertEquals(context.packageName, events.first().second.mmMeta.appStatic.maAppPackageName)
    }

    @Test
    fun aBatchThatFailsStaysStoredAndIsSentOnRetry() {
        server.failNext(1)
        AnalyticsClient.init(context, AnalyticsConfig(flowId = "flow", url = server.url, sendRetryTimeout = 3))
        repeat(10) { AnalyticsClient.analytics.trackSsoState("state-$it", null) }

        // The 3 s retry holds once the stored configuration is read back; a failure before that
        // waits the default 30 s (in a full, loaded run more than once: the bound leaves room).
        awaitEvents(10, 100_000)
        val states = server.events().map { it.second.mmEvent.contentObject.mapOfValuesMap["ma_auth_state"]?.string }
        assertEquals((0..9).map { "state-$it" }.toSet(), states.filterNotNull().toSet())
    }

    private fun awaitEvents(count: Int, millis: Long = 30_000) = runMainLooper(millis) { server.events().count { it.second.mmEvent.maEvent == "cross_auth" } >= count }
}

/** Runs the main looper (Play services' task callbacks come on it) until [done] or [millis] pass. */
internal fun runMainLooper(millis: Long, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** The analytics client is a process-wide singleton: each test starts the SDK anew. */
internal fun resetAnalyticsClient() {
    AnalyticsClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** A metrics collector for the test; afterwards the SDK and the crash handler it set go. */
class AnalyticsSdkRule : ExternalResource() {
    lateinit var server: MetricsServer
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun before() {
        resetAnalyticsClient()
        // A crash handler that an earlier test's SDK set would record the test's crash a second time.
        Thread.setDefaultUncaughtExceptionHandler(null)
        server = MetricsServer.start()
    }

    override fun after() {
        awaitSdkIdle()
        server.stop()
        resetAnalyticsClient()
        // AppInitializer would keep AnalyticsInitializer as run: a later app start would skip it.
        LaunchedApp.reset()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    /**
     * The SDK's work runs on the IO pool with no job to join; a step still running when the next test's
     * app starts fails there (the package manager is already reset). Waits until no thread has been in
     * the SDK's code for a while: two seconds, as a step that waits on a callback or timer is in no thread's stack
     * meanwhile.
     */
    private fun awaitSdkIdle() {
        val end = System.currentTimeMillis() + 20_000
        var idleSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - idleSince < 2_000) {
            val busy = Thread.getAllStackTraces().any { (thread, stack) ->
                thread != Thread.currentThread() && stack.any { it.className.startsWith("app.emitter.") || it.className.startsWith("app.autodata.") }
            }
            if (busy) idleSince = System.currentTimeMillis()
            runMainLooper(50)
        }
    }
}
