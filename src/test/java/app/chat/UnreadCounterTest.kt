/*
 * Checks the unread messages counter adapter, resolved from the SDK's service locator, against a
 * local support chat server. It counts the operator messages held for user-1, retries with a new
 * token after an unauthorized answer, and emits nothing once the server is gone. Messages are
 * queued before buildSdk, so the first read already sees them.
 */
package app.chat

import app.model3.SupportSdk
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer

/** The support home's unread counter: the server's unread messages to the user. */
@RunWith(RobolectricTestRunner::class)
class UnreadCounterTest {
    private val server = SupportChatServer.start()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    private fun counter() = ChatDefaults.serviceLocator.resolve(UnreadMessagesCounterAdapter::class)

    @Test
    fun countsTheSupportsUnreadMessages() = runBlocking {
        server.operator("user-1").text("Первое")
        server.operator("user-1").text("Второе")
        buildSdk(server)

        // first() takes the first emitted count, and two queued messages give 2.
        assertEquals(2, counter().flowUnreadMessages().first())
    }

    @Test
    fun anUnauthorizedAnswerRefreshesTheTokenAndAsksAgain() = runBlocking {
        server.operator("user-1").text("Первое")
        val calls = AtomicInteger()
        // The first two token requests fail: config sync's and the counter's (no token is sent,
        // the server answers 401); the counter's refresh gets one.
        buildSdk(server, tokens = { if (calls.incrementAndGet() <= 2) Result.failure(IllegalStateException()) else Result.success("user-1") })
        val config = ChatDefaults.serviceLocator.resolve(ChatRemoteDataSource::class)
        // Polls fetchConfig at most 100 times, sleeping 50 ms after each null, so that config sync
        // has spent its token request before the counter asks.
        repeat(100) { if (config.fetchConfig(ServiceName.CHAT) == null) Thread.sleep(50) }

        // Invoked with Unit after its token refresh, the counter gets 1, and the third token
        // request is the one that succeeded.
        assertEquals(1, (counter()(Unit) as SuccessResult2).data)
        assertEquals(3, calls.get())
    }

    @Test
    fun nothingIsEmittedWhenTheCountCantBeLoaded() = runBlocking {
        buildSdk(server)
        // The server stops after the build, so the counter's request fails; toList returning shows
        // that the flow ends without emitting.
        server.stop()

        assertTrue(counter().flowUnreadMessages().toList().isEmpty())
    }
}
