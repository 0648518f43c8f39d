package app.chat

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.model3.SupportSdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.supportchat.SupportChatServer

/** The conversation's view model, made by the SDK's own factory: it opens the chat, sends, and lists what support answers. */
@RunWith(RobolectricTestRunner::class)
class ConversationViewModelTest {
    private val server = SupportChatServer.start()
    private val store = ViewModelStore()

    @After
    fun stop() {
        store.clear()
        SupportSdk.shutdown()
        server.stop()
    }

    private fun <T : Any> await(block: () -> T?): T = runBlocking {
        withTimeout(10_000) {
            var result: T? = null
            while (result == null) {
                ShadowLooper.idleMainLooper()
                result = block()
                if (result == null) delay(50)
            }
            result
        }
    }

    @Test
    fun aTextIsSentAndSupportsAnswerListed() {
        buildSdk(server)
        val factory = ChatDefaults.serviceLocator.resolve(ChatViewModelFactory2::class)
        val chat = ViewModelProvider(store, factory)[ChatFragmentViewModel::class.java]

        chat.startChatIfNeeded(false)
        await { chat.uiState.value.takeIf { it == ContentScreenState } }
        chat.sendMessage("Где мой билет?")
        await { chat.visibleMessages()?.filterIsInstance<ClientTextMessage>()?.singleOrNull { it.text == "Где мой билет?" } }
        assertEquals("Где мой билет?", server.messages("user-1").single()["text"].asString)

        server.operator("user-1", "Анна").text("Билет в разделе «Заказы»")
        val answer = await { chat.visibleMessages()?.filterIsInstance<OperatorTextMessage2>()?.singleOrNull() }
        assertEquals("Билет в разделе «Заказы»", answer.text)
    }
}
