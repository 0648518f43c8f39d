/*
 * Builds the SDK with product "test" and checks the sources it then binds. The chat repository
 * resolves to FakeChatSource, which echoes the client's message, adds a system message and turns
 * the demo broadcast into an operator message without touching the server; the appeals use case
 * follows ChatDebugSettings. Flow items are collected on an IO scope into a blocking queue so the
 * test thread can poll them with timeouts. stop cancels that scope before shutting down the SDK
 * and the server.
 */
package app.chat

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatDebugSettings
import app.chat.model.ChatSettingsDto
import app.chat.model.MessageDto
import app.model3.SupportSdk
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stubs.supportchat.SupportChatServer

/** The TEST product: the SDK answers from its fake sources, driven by the demo broadcasts. */
@RunWith(RobolectricTestRunner::class)
class TestProductTest {
    private val server = SupportChatServer.start()
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun stop() {
        scope.cancel()
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Only appealsLoadingError varies between tests; every other debug switch is off.
     */
    private class Settings(private val appealsError: Boolean) : ChatDebugSettings {
        override fun getAppealsEmpty() = false
        override fun getAppealsLoadingError() = appealsError
        override val unknownError = false
        override val historyLoadingError = false
        override val showLoadHistory = false
    }

    @Test
    fun theFakeChatEchoesTheClientAndPassesOnTheDemoBroadcasts() {
        buildSdk(server, product = "test")
        val source = ChatDefaults.serviceLocator.resolve(ChatRepository2::class)
        assertTrue(source is FakeChatSource)
        val events = LinkedBlockingQueue<FlowItem>()
        val flow = source.observeMessages(ChatSettingsDto(false, false, false))
        scope.launch { flow.collect { events.add(it) } }

        // Passing the client's message to loadHistory is what makes this source echo it.
        runBlocking { source.loadHistory(MessageDto("m-1", "Привет", app.chat.model.MessageStatus.SENT, null)) }
        // Items arrive in order: first the echo carrying the sent id, then a system message. A
        // poll that times out after 5 s gives null, which fails the cast or the check.
        assertEquals("m-1", (events.poll(5, TimeUnit.SECONDS) as ClientTextMsgUpdate).message.id)
        assertTrue(events.poll(5, TimeUnit.SECONDS) is SystemMessageItem)

        Thread.sleep(300)
        ApplicationProvider.getApplicationContext<android.content.Context>().sendBroadcast(
            Intent("ru.telvolin.chat_app.message_event_action").putExtra("message", "Ответ оператора")
        )
        // Broadcast receivers run on the main looper, and Robolectric runs that looper only when
        // it is idled here.
        shadowOf(Looper.getMainLooper()).idle()
        val answer = events.poll(5, TimeUnit.SECONDS) as OperatorTextMsg
        assertEquals("Ответ оператора", answer.message.text)
        // The server was never reached: it holds no messages for user-1.
        assertTrue(server.messages("user-1").isEmpty())
    }

    @Test
    fun theMockAppealsFollowTheDebugSettings() {
        buildSdk(server, product = "test") { chatDebugSettings = Settings(appealsError = false) }
        // With the error switch off, the mock appeals list has 10 entries.
        @Suppress("UNCHECKED_CAST")
        val appeals = runBlocking { ChatDefaults.serviceLocator.resolve(GetAppealsUseCase::class).getAppeals() } as SuccessResult2<List<AppealItem>>
        assertEquals(10, appeals.data.size)

        // The SDK is shut down before being built again, so the locator resolves the use case anew
        // with the second settings.
        SupportSdk.shutdown()
        buildSdk(server, product = "test") { chatDebugSettings = Settings(appealsError = true) }
        assertTrue(runBlocking { ChatDefaults.serviceLocator.resolve(GetAppealsUseCase::class).getAppeals() } is ErrorResult)
    }
}
