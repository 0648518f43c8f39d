/*
 * Each test starts a SupportChatServer and builds the SDK against it, with a listener that queues
 * every availability report. Reports are read by polling the queue for up to 10 seconds. The
 * stored config is read through the ChatRemoteDataSource that the locator resolves, retrying until
 * it appears. stop shuts the SDK down before stopping the server, so the next test's build starts
 * from an empty locator.
 */
package app.model3

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatDefaults
import app.chat.ChatRemoteDataSource
import app.chat.ServiceName
import app.chat.SupportService
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer
import support.AvailabilityListener

/**
 * The SDK as the app builds it: the build fills the locator, config sync stores the server's
 * support config and the availability check reports whether the chat is offered.
 */
@RunWith(RobolectricTestRunner::class)
class SupportSdkTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = SupportChatServer.start()
    /**
     * Hands reports from the listener's thread to the test thread. poll returns null after the
     * timeout, which fails the equality check.
     */
    private val availability = LinkedBlockingQueue<Boolean>()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * The TLS certificate provider comes from the server, so the SDK connects to it over TLS.
     */
    private fun build() = SupportSdk.SupportSdkBuilder(context, Guid("user-1"), { Result.success("user-1") }, "live")
        .setListener(object : AvailabilityListener {
            override fun onAvailabilityChanged(available: Boolean) {
                availability.add(available)
            }
        })
        .setErrorHandler(ChatResourceProvider.STAGE)
        .apply { tlsCertificateProvider = server.trust }
        .build()

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), and returns null if no config was
     * stored by then.
     */
    private fun storedChat(): SupportService? = runBlocking {
        val source = ChatDefaults.serviceLocator.resolve(ChatRemoteDataSource::class)
        repeat(100) {
            // return@runBlocking leaves the loop with the first non-null config.
            source.fetchConfig(ServiceName.CHAT)?.let { return@runBlocking it }
            Thread.sleep(50)
        }
        null
    }

    @Test
    fun buildSyncsTheServersConfigAndReportsTheChatAvailable() {
        build()

        assertEquals(true, availability.poll(10, TimeUnit.SECONDS))
        // The checked value is dropped, and the config is read a second time for the assertions
        // below.
        val chat = assertNotNull(storedChat()).let { storedChat()!! }
        assertEquals(ServiceName.CHAT, chat.serviceName)
        // The server's default chat config has seven enabled auth features.
        assertEquals(7, chat.groupWithFeatures!!.authFeatures.count { it.isEnabled })
    }

    @Test
    fun aConfigWithoutTheChatReportsItUnavailable() {
        // A config listing only SUPPORT and APPEALS, without CHAT.
        server.services = listOf("SUPPORT" to emptyList(), "APPEALS" to emptyList())
        build()

        assertEquals(false, availability.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun shutdownClearsTheLocatorAndALaterBuildSyncsAgain() {
        build()
        assertEquals(true, availability.poll(10, TimeUnit.SECONDS))
        SupportSdk.shutdown()
        assertTrue(ChatDefaults.serviceLocator.providers.isEmpty())
        // Cleared so the next poll sees only the second build's report.
        availability.clear()

        // CHAT with no features, so once synced no auth feature is enabled.
        server.services = listOf("CHAT" to emptyList())
        build()
        assertEquals(true, availability.poll(10, TimeUnit.SECONDS))
        // The stored config of the first build stands until the new sync has written over it.
        val synced = (1..100).any { storedChat()!!.groupWithFeatures!!.authFeatures.none { it.isEnabled } || run { Thread.sleep(50); false } }
        assertTrue(synced)
    }
}
