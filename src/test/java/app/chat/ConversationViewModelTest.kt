/*
 * Tests ChatFragmentViewModel as the SDK's ChatViewModelFactory2 builds it into a ViewModelStore,
 * with no fragment. openChat builds the SDK, starts the chat and waits for ContentScreenState.
 * Each test then drives the view model and polls it or the server with await. stop clears the
 * store first, so the view models are cleared before the SDK shuts down and the server stops.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.model3.SupportSdk
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun openChat(): ChatFragmentViewModel {
        buildSdk(server)
        val factory = ChatDefaults.serviceLocator.resolve(ChatViewModelFactory2::class)
        val chat = ViewModelProvider(store, factory)[ChatFragmentViewModel::class.java]
        chat.startChatIfNeeded(false)
        await { chat.uiState.value.takeIf { it == ContentScreenState } }
        return chat
    }

    @Test
    fun aTextIsSentAndSupportsAnswerListed() {
        val chat = openChat()
        chat.sendMessage("Где мой билет?")
        await { chat.visibleMessages()?.filterIsInstance<ClientTextMessage>()?.singleOrNull { it.text == "Где мой билет?" } }
        assertEquals("Где мой билет?", server.messages("user-1").single()["text"].asString)

        server.operator("user-1", "Анна").text("Билет в разделе «Заказы»")
        val answer = await { chat.visibleMessages()?.filterIsInstance<OperatorTextMessage2>()?.singleOrNull() }
        assertEquals("Билет в разделе «Заказы»", answer.text)
    }

    /**
     * Writes 50,000 patterned bytes under the cache directory and registers a stream supplier so
     * the shadow content resolver can open the URI.
     */
    private fun picked(name: String): Uri {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = File(context.cacheDir, name).apply { writeBytes(ByteArray(50_000) { (it % 251).toByte() }) }
        return Uri.fromFile(file).also { shadowOf(context.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
    }

    @Test
    fun aPickedDocumentIsUploadedAndSent() {
        val chat = openChat()
        runBlocking { chat.uploadFiles(listOf(picked("ticket.pdf"))) }
        val sent = await { server.messages("user-1").singleOrNull { it.has("fileInfo") } }
        assertEquals("ticket.pdf", sent["fileInfo"].asJsonObject["originalFilename"].asString)
        // The uploaded document must also be the only message in the visible list.
        await { chat.visibleMessages()?.filterIsInstance<BaseMessage>()?.singleOrNull() }
    }

    @Test
    fun theUnsentDraftIsRestored() {
        buildSdk(server)
        // The draft is saved before the view model exists, and startChatIfNeeded is never called,
        // so the draft must be picked up without the chat being opened.
        ChatDefaults.serviceLocator.resolve(DraftStore::class).saveDraft("Верните деньги за")
        val chat = ViewModelProvider(store, ChatDefaults.serviceLocator.resolve(ChatViewModelFactory2::class))[ChatFragmentViewModel::class.java]
        assertEquals("Верните деньги за", await { chat.draftState.value.text.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun theTypedDraftIsSentOnSendAndABlankOneIsNot() {
        val chat = openChat()
        // Blank input sends nothing, and padded input goes out trimmed. await stops at the first
        // stored message, so any blank text sent first would appear in the list compared below.
        chat.onInputChanged("   ")
        chat.onSendClick()
        chat.onInputChanged(" Где мой заказ? ")
        chat.onSendClick()
        val sent = await { server.messages("user-1").takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Где мой заказ?"), sent.map { it["text"].asString })
    }
}
