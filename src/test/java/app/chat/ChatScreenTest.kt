package app.chat

import analytics5.SupportScreen
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.model3.SupportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import stubs.supportchat.SupportChatServer
import support.EventTracker
import testing.all
import testing.addContent
import testing.themedActivity
import java.io.File
import java.time.Duration
import java.util.Date

/** The conversation screen: it opens the chat, lists support's answer, and sends what is typed. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val server = SupportChatServer.start()

    /** What the screen reports to the SDK's tracker. */
    private val events = mutableListOf<SupportScreen>()
    private val tracker = object : EventTracker {
        override fun trackEvent(event: SupportScreen) = synchronized(events) { events += event; Unit }
    }

    private fun reported(event: SupportScreen) = step("reported $event") { synchronized(events) { event.takeIf { it in events } } }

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

    private fun openChat(until: ChatScreenState = ContentScreenState): ChatFragment {
        buildSdk(server) { setAuthProvider(tracker) }
        val activity = themedActivity()
        val screen = ChatFragment()
        activity.addContent(screen)
        step("state $until") { screen.viewModel.uiState.value.takeIf { it == until } }
        return screen
    }

    @Test
    fun theConversationListsSupportsAnswerAndSendsTheTypedText() {
        val screen = openChat()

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

    @Test
    fun aTappedBotButtonGoesOutAsTheClientsMessage() {
        val screen = openChat()
        server.operator("user-1").botButtons("Выберите тему", listOf("Билеты", "Возврат"))
        val button = step("buttons shown") { screen.row("Возврат") }
        generateSequence<View>(button) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        step("sent") { server.messages("user-1").singleOrNull { it.has("text") && it["text"].asString == "Возврат" } }
    }

    @Test
    fun aSurveyScoreGivenInTheConversationReachesTheServer() {
        val screen = openChat()
        server.operator("user-1").survey("NPS", "Порекомендуете ли вы нас?", (0..10).map { "$it" to "$it" })
        val chip = step("survey shown") { screen.binding.messagesList.findViewById<View>(R.id.chip_eight) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val now = SystemClock.uptimeMillis()
            chip.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 1f, 1f, 0))
        }
        // The answer goes out after a short pause on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val survey = step("answered") { server.messages("user-1").single { it.has("surveyInfo") }["surveyInfo"].asJsonObject.takeIf { it.has("answer") } }
        assertEquals("7", survey["answer"].asString)
    }

    @Test
    fun aLongPressedMessageIsCopied() {
        val screen = openChat()
        server.operator("user-1").text("Номер заказа 4711")
        step("shown") { screen.row("Номер заказа 4711") }.performLongClick()
        val clipboard = screen.requireContext().getSystemService(ClipboardManager::class.java)
        step("copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.takeIf { it == "Номер заказа 4711" } }
    }

    @Test
    fun aDocumentRowNamesItsOperatorAndATapOpensItInAnAppForItsType() {
        val screen = openChat()
        server.operator("user-1", "Анна").file("contract.pdf", "%PDF-1.4".toByteArray())
        val name = step("document shown") { screen.row("contract.pdf") }
        step("operator's name") { screen.row("Анна") }
        generateSequence<View>(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val started = shadowOf(screen.requireActivity())
        val intent = step("opened") { generateSequence { started.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", intent.type)
    }

    @Test
    fun aRefusedUploadLeavesTheFailedRowThatOffersRetryAndDelete() {
        val screen = openChat()
        server.maxUploadBytes = 1_000
        val file = File(screen.requireContext().cacheDir, "scan.pdf").apply { writeBytes(ByteArray(50_000)) }
        val uri = Uri.fromFile(file).also { shadowOf(screen.requireContext().contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
        screen.viewModel.onFilePicked(uri)
        val retry = step("failed row") {
            screen.row("scan.pdf")?.let { (screen.binding.messagesList.findContainingViewHolder(it) as ChatViewHolder).binding.errorIcon }?.takeIf { it.isVisible }
        }
        retry.performClick()
        val actions = step("actions") { screen.requireActivity().supportFragmentManager.all().filterIsInstance<ChatActionBottomSheet>().singleOrNull() }
        assertEquals(listOf("Отправить ещё раз", "Удалить"), actions.requireArguments().getParcelableArrayList<ChatModalActionItem>("buttons")!!.map { it.title })
    }

    @Test
    fun theDateHeaderOfAMessageOfAnotherYearShowsItsYear() {
        val yearAgo = System.currentTimeMillis() - 366L * 24 * 3600 * 1000
        server.operator("user-1", "Анна").text("Ваш заказ выполнен", Date(yearAgo))
        val screen = openChat()
        step("shown") { screen.row("Ваш заказ выполнен") }
        val dates = DateFormatter()
        val expected = dates.formatWithPattern(yearAgo, "d MMMM") + " " + dates.dateParts(yearAgo).year
        step("header") {
            val list = screen.binding.messagesList
            val headers = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<StickyHeaderDecoration>().single().headerViewCreator.viewCache
            (0 until headers.size()).map { headers.valueAt(it).findViewById<TextView>(R.id.dateText).text.toString() }.takeIf { expected in it }
        }
    }

    @Test
    fun aLostNetworkStopsTheChatBehindTheReportedConnectionPaneAndItsReturnRestartsIt() {
        val screen = openChat()
        val connectivity = screen.requireContext().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        step("pane shown") { screen.binding.connectionErrorLayout.root.takeIf { it.isVisible } }
        reported(SupportScreen.ShowConnectionLost)
        step("disconnected") { server.isConnected("user-1").takeIf { !it } }
        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        // The chat starts again after short pauses on the main thread.
        step("restarted") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            screen.viewModel.uiState.value.takeIf { it == ContentScreenState && server.isConnected("user-1") }
        }
        assertEquals(false, screen.binding.connectionErrorLayout.root.isVisible)
    }

    @Test
    fun aChatThatCannotOpenShowsTheConnectionPaneAndIsReported() {
        server.stop()
        val screen = openChat(until = ErrorScreenState)
        assertEquals(true, screen.binding.connectionErrorLayout.root.isVisible)
        reported(SupportScreen.RejectedChatOpenFailed)
    }

    @Test
    fun theAttachButtonIsReportedAndOpensTheMenuWhoseCameraReportsItsFirstPrompt() {
        val screen = openChat()
        screen.binding.attachBtn.performClick()
        reported(SupportScreen.TapUpload)
        val sheet = step("menu") { screen.requireActivity().supportFragmentManager.all().filterIsInstance<ChatActionBottomSheet>().singleOrNull() }
        val rows = sheet.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        reported(SupportScreen.ShowCameraAccessFirst)
    }
}
