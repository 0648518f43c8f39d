package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.model3.SupportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer
import testing.addContent
import testing.themedActivity

/** The conversation screen: it opens the chat, lists support's answer, and sends what is typed. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val server = SupportChatServer.start()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The text view of a row on the conversation's list that shows [text]. */
    private fun ChatFragment.row(text: String): TextView? =
        binding.messagesList.texts().firstOrNull { it.text.toString() == text }

    private fun <T : Any> step(name: String, block: suspend () -> T?): T =
        try { await(block) } catch (e: Exception) { throw AssertionError("step $name", e) }

    @Test
    fun theConversationListsSupportsAnswerAndSendsTheTypedText() {
        buildSdk(server)
        val activity = themedActivity()
        val screen = ChatFragment()
        activity.addContent(screen)
        step("content") { screen.viewModel.uiState.value.takeIf { it == ContentScreenState } }

        server.operator("user-1", "Анна").text("Здравствуйте! Чем помочь?")
        step("listed") { screen.adapter.currentList.filterIsInstance<OperatorTextMessage2>().singleOrNull() }
        step("shown " + screen.binding.messagesList.let { "${it.width}x${it.height} ${it.visibility} ${it.childCount} ${it.layoutManager}" }) {
            screen.row("Здравствуйте! Чем помочь?")
        }

        screen.binding.messageInput.setText("Где мой билет?")
        step("send enabled") { screen.binding.sendBtn.isEnabled.takeIf { it } }
        screen.binding.sendBtn.performClick()
        step("sent") { server.messages("user-1").singleOrNull { it.has("text") && it["text"].asString == "Где мой билет?" } }
        step("own row shown") { screen.row("Где мой билет?") }
        assertEquals("", screen.binding.messageInput.text.toString())
    }
}
