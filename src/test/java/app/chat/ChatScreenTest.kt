/*
 * Drives the chat screen under Robolectric against a local SupportChatServer. Each test builds the
 * SDK, adds a ChatFragment to a themed activity, makes the server act as support staff, then polls
 * views, the adapter list, view model state or the server's stored messages until the expected
 * result shows. Polling goes through step, which wraps the await loop that idles the main looper
 * between tries and gives up after 60 s. The tracker collects what the screen reports into events,
 * and reported waits for one entry. The fragment kept in opened is removed before the SDK shuts
 * down and the server stops.
 */
package app.chat

import analytics5.SupportScreen
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.model3.SupportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import stubs.supportchat.SupportChatServer
import support.EventTracker
import support.UrlRouter
import testing.all
import testing.addContent
import testing.themedActivity
import testing.themedScreen
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.ModalDialog
import org.robolectric.shadows.ShadowLooper
import android.provider.Settings
import java.io.File
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.Date

/** The conversation screen: it opens the chat, lists support's answer, and sends what is typed. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server with no stored
     * messages or connections from another test.
     */
    private val server = SupportChatServer.start()

    /** What the screen reports to the SDK's tracker. */
    private val events = mutableListOf<SupportScreen>()
    /**
     * Passed to the SDK through setAuthProvider in openChat. Each add holds the list's monitor,
     * which is the same lock reported takes for its lookup.
     */
    private val tracker = object : EventTracker {
        override fun trackEvent(event: SupportScreen) = synchronized(events) { events += event; Unit }
    }

    /**
     * Polls until [event] is in events and returns it. If it never arrives, the failure names the
     * event after the 60 s limit.
     */
    private fun reported(event: SupportScreen) = step("reported $event") { synchronized(events) { event.takeIf { it in events } } }

    /**
     * Set by openChat so that stop can remove the fragment. It stays null in tests that add the
     * fragment themselves.
     */
    private var opened: ChatFragment? = null

    @After
    fun stop() {
        // The screen goes first, so its collectors end before the closing socket's status reaches them.
        opened?.takeIf { it.isAdded }?.let { it.parentFragmentManager.beginTransaction().remove(it).commitNow() }
        // Runs for every test, including those that never opened a screen.
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Collects every TextView under this view, depth-first in child order, the view itself
     * included. Buttons and edit fields count because they are TextViews, and any other leaf adds
     * nothing.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The text view of a row on the conversation's list that shows [text]. */
    private fun ChatFragment.row(text: String): TextView? =
        binding.messagesList.texts().firstOrNull { it.text.toString() == text }

    /**
     * Runs [block] through await until it gives a non-null value, and returns that value. Any
     * exception, await's timeout included, becomes an AssertionError naming the step, so a failing
     * test says which wait gave up. A block that throws fails at once and is not retried.
     */
    private fun <T : Any> step(name: String, block: suspend () -> T?): T =
        try { await(block) } catch (e: Exception) { throw AssertionError("step $name", e) }

    /**
     * Builds the SDK with tracker as the auth provider and applies [configure] after it, so a
     * test's builder settings come last. It then adds a new ChatFragment to a themed activity and
     * waits until uiState equals [until]. That is ContentScreenState unless the test expects
     * ErrorScreenState.
     */
    private fun openChat(until: ChatScreenState = ContentScreenState, configure: SupportSdk.SupportSdkBuilder.() -> Unit = {}): ChatFragment {
        buildSdk(server) { setAuthProvider(tracker).configure() }
        val activity = themedActivity()
        val screen = ChatFragment()
        activity.addContent(screen)
        opened = screen
        step("state $until") { screen.viewModel.uiState.value.takeIf { it == until } }
        return screen
    }

    @Test
    fun theConversationListsSupportsAnswerAndSendsTheTypedText() {
        val screen = openChat()
        // The loaded history tells support the client is online.
        step("online") { server.clientState("user-1")?.takeIf { it == "ONLINE" } }

        server.operator("user-1", "Анна").text("Здравствуйте! Чем помочь?")
        // singleOrNull keeps the step polling while the adapter holds no operator text or more
        // than one, so a duplicated answer would make this step time out.
        step("listed") { screen.adapter.currentList.filterIsInstance<OperatorTextMessage2>().singleOrNull() }
        // The step's name is built once, before polling starts. A failure therefore reports the
        // list's size, visibility, child count and layout manager as they were when the answer
        // reached the adapter.
        step("shown " + screen.binding.messagesList.let { "${it.width}x${it.height} ${it.visibility} ${it.childCount} ${it.layoutManager}" }) {
            screen.row("Здравствуйте! Чем помочь?")
        }
        // The answer on screen is seen: marked old and reported.
        step("seen") { screen.adapter.currentList.filterIsInstance<OperatorTextMessage2>().singleOrNull()?.takeIf { !it.isNew } }
        reported(SupportScreen.ShowOperatorAnswer)

        screen.binding.messageInput.setText("Где мой билет?")
        // The button is polled rather than read once, so its enabling may land on a later pass of
        // the main looper.
        step("send enabled") { screen.binding.sendBtn.isEnabled.takeIf { it } }
        screen.binding.sendBtn.performClick()
        // The has("text") guard skips stored records without a text field. Exactly one matching
        // record is needed.
        step("sent") { server.messages("user-1").singleOrNull { it.has("text") && it["text"].asString == "Где мой билет?" } }
        step("own row shown") { screen.row("Где мой билет?") }
        step("own row seen") { screen.adapter.currentList.filterIsInstance<ClientTextMessage>().singleOrNull()?.takeIf { !it.isNew } }
        assertEquals("", screen.binding.messageInput.text.toString())
    }

    @Test
    fun eachNewMessageIsDrawnBelowTheOnesBefore() {
        val screen = openChat()
        // Each text is sent and its row awaited in turn. The second map runs only after both rows
        // exist and reads each row's window y coordinate once the row has no pending layout.
        val top = listOf("Первое", "Второе").map { text ->
            screen.binding.messageInput.setText(text)
            step("send enabled") { screen.binding.sendBtn.isEnabled.takeIf { it } }
            screen.binding.sendBtn.performClick()
            step("own row shown") { screen.row(text) }.also {
                // The send button takes one tap a second of the wall clock.
                Thread.sleep(1_000)
            }
        }.map { row -> step("laid out") { IntArray(2).also(row::getLocationInWindow)[1].takeIf { !row.isLayoutRequested } } }
        // A smaller y is higher on screen, so the first text must sit above the second. The
        // message prints both values.
        assertTrue("$top", top[0] < top[1])
    }

    @Test
    fun aTappedBotButtonGoesOutAsTheClientsMessage() {
        val screen = openChat()
        server.operator("user-1").botButtons("Выберите тему", listOf("Билеты", "Возврат"))
        val button = step("buttons shown") { screen.row("Возврат") }
        // Climbs from the label's text view through its parents to the first view with a click
        // listener and taps it. If there is none, first throws outside any step.
        generateSequence<View>(button) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        step("sent") { server.messages("user-1").singleOrNull { it.has("text") && it["text"].asString == "Возврат" } }
    }

    @Test
    fun aSurveyScoreGivenInTheConversationReachesTheServer() {
        val screen = openChat()
        // Eleven options, "0" to "10", each with the same key and label.
        server.operator("user-1").survey("NPS", "Порекомендуете ли вы нас?", (0..10).map { "$it" to "$it" })
        // findViewById returns null until the survey row is bound, which keeps the step polling.
        val chip = step("survey shown") { screen.binding.messagesList.findViewById<View>(R.id.chip_eight) }
        // A down event and then an up event at (1, 1) inside the chip, each stamped with the
        // current uptime, make a tap through the touch path instead of performClick.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val now = SystemClock.uptimeMillis()
            chip.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 1f, 1f, 0))
        }
        // The answer goes out after a short pause on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single throws when no stored record carries surveyInfo, which fails the step at once.
        // That record must therefore be on the server once the pause is over, and only its answer
        // key is waited for.
        val survey = step("answered") { server.messages("user-1").single { it.has("surveyInfo") }["surveyInfo"].asJsonObject.takeIf { it.has("answer") } }
        assertEquals("7", survey["answer"].asString)
    }

    @Test
    fun aLongPressedMessageIsCopied() {
        val screen = openChat()
        server.operator("user-1").text("Номер заказа 4711")
        step("shown") { screen.row("Номер заказа 4711") }.performLongClick()
        val clipboard = screen.requireContext().getSystemService(ClipboardManager::class.java)
        // Polls the primary clip's first item until it holds the message text.
        step("copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.takeIf { it == "Номер заказа 4711" } }
    }

    @Test
    fun aDocumentRowNamesItsOperatorAndATapOpensItInAnAppForItsType() {
        val screen = openChat()
        server.operator("user-1", "Анна").file("contract.pdf", "%PDF-1.4".toByteArray())
        val name = step("document shown") { screen.row("contract.pdf") }
        // The operator's name shows on its own text view in the list.
        step("operator's name") { screen.row("Анна") }
        generateSequence<View>(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val started = shadowOf(screen.requireActivity())
        // Drains the activity's started intents until nextStartedActivity gives null, which ends
        // the sequence. A pass without an ACTION_VIEW intent yields null, so the step tries again.
        val intent = step("opened") { generateSequence { started.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", intent.type)
    }

    /** The error icon of the failed document row of [name], once it shows. */
    private fun ChatFragment.failedIcon(name: String) = step("failed $name") {
        // The row's holder must be a ChatViewHolder: any other type throws ClassCastException and
        // fails the step at once. An icon that is not yet visible keeps it polling.
        row(name)?.let { (binding.messagesList.findContainingViewHolder(it) as ChatViewHolder).binding.errorIcon }?.takeIf { it.isVisible }
    }

    /** The sheet that the error icon of [name]'s failed row opens. */
    private fun ChatFragment.sheetOfFailed(name: String): ChatActionBottomSheet {
        // Waits for exactly one ChatActionBottomSheet among the fragments that all() lists, so a
        // sheet still open from an earlier tap would stall this step.
        failedIcon(name).performClick()
        return step("actions") { requireActivity().supportFragmentManager.all().filterIsInstance<ChatActionBottomSheet>().singleOrNull() }
    }

    /** Taps the action [title] of [sheet]; the sheet closes. */
    private fun ChatFragment.choose(sheet: ChatActionBottomSheet, title: String) {
        // Finds the text view showing [title] in the sheet, climbs to its first clickable ancestor
        // and taps it. It then waits until no ChatActionBottomSheet is left.
        generateSequence<View>(step(title) { sheet.view?.texts()?.firstOrNull { it.text.toString() == title } }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        step("sheet closed") { requireActivity().supportFragmentManager.all().none { it is ChatActionBottomSheet }.takeIf { it } }
    }

    @Test
    fun aRefusedUploadIsSentAgainOrDeletedFromTheSheetOfItsFailedRow() {
        val screen = openChat()
        // With a 1,000-byte limit, both 50,000-byte files are refused, so both rows fail.
        server.maxUploadBytes = 1_000
        val uris = listOf("scan.pdf", "draft.pdf").map { name ->
            val file = File(screen.requireContext().cacheDir, name).apply { writeBytes(ByteArray(50_000)) }
            // Registering a stream supplier lets the shadow content resolver open the file URI.
            Uri.fromFile(file).also { shadowOf(screen.requireContext().contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
        }
        screen.viewModel.onFilesPicked(uris)
        val actions = screen.sheetOfFailed("scan.pdf")
        // The sheet receives its actions as the parcelable list "buttons", in this order.
        assertEquals(listOf("Отправить ещё раз", "Удалить"), actions.requireArguments().getParcelableArrayList<ChatModalActionItem>("buttons")!!.map { it.title })
        // Waits for draft.pdf to fail as well before the limit is raised, so only the scan is sent
        // again.
        screen.failedIcon("draft.pdf")
        // 100,000 bytes lets the retried 50,000-byte scan through.
        server.maxUploadBytes = 100_000
        screen.choose(actions, "Отправить ещё раз")
        step("sent again") { server.messages("user-1").singleOrNull { it.has("fileInfo") } }
        screen.choose(screen.sheetOfFailed("draft.pdf"), "Удалить")
        step("deleted") { screen.adapter.currentList.none { it is Document && it.attachmentInfo.fileName == "draft.pdf" }.takeIf { it } }
        // Traced: opening the scan's sheet reports TapResend, Отправить ещё раз reports
        // TapResendSend, opening the draft's sheet reports TapResend again, and Удалить reports
        // TapDelete. All other events are filtered out.
        assertEquals(
            listOf(SupportScreen.TapResend, SupportScreen.TapResendSend, SupportScreen.TapResend, SupportScreen.TapDelete),
            events.filter { it in listOf(SupportScreen.TapResend, SupportScreen.TapResendSend, SupportScreen.TapDelete) }
        )
    }

    @Test
    fun aFailedTextIsSentAgainWhenItsRowIsTapped() {
        val screen = openChat()
        // The repository is reached through the SDK's service locator so that a failed text can be
        // placed straight into its store.
        val repository = ChatDefaults.serviceLocator.resolve(ChatRepositoryImpl2::class)
        runBlocking {
            // A NOT_DELIVERED client text in the current dialog, stamped now, shows as a row with
            // a visible error icon.
            repository.clientTextMessageDao.saveMessage(
                TextMessage3("m-1", repository.getDialog().dialogId, System.currentTimeMillis(), false, "Где мой билет?", MessageStatus.NOT_DELIVERED)
            )
        }
        step("failed row") {
            // OutgoingMessageBinding is bound to the holder's item view to reach its error icon. A
            // row without a holder throws on !! and fails the step at once.
            screen.row("Где мой билет?")?.let { OutgoingMessageBinding.bind(screen.binding.messagesList.findContainingViewHolder(it)!!.itemView).ivErrorIcon }?.takeIf { it.isVisible }
        }.performClick()
        step("sent again") { server.messages("user-1").singleOrNull { it["text"].asString == "Где мой билет?" } }
        // A tap on a text row's error icon reports TapResendAlt, not the TapResend that the
        // document sheet reports.
        assertTrue(SupportScreen.TapResendAlt in events)
    }

    @Test
    fun aLongTextGoesOutInPartsOfAtMost500CharactersCutAtSpaces() {
        val screen = openChat()
        // 150 words "слово0" to "слово149" make 750 letters, 340 digits and 149 spaces, 1,239
        // characters in all. At most 500 characters per part means at least three parts.
        val text = List(150) { "слово$it" }.joinToString(" ")
        screen.binding.messageInput.setText(text)
        step("send enabled") { screen.binding.sendBtn.takeIf { it.isEnabled } }.performClick()
        // Joining the parts with nothing between them must give the text back, so each cut keeps
        // its space at the end of the earlier part.
        val parts = step("sent") { server.messages("user-1").map { it["text"].asString }.takeIf { it.joinToString("") == text } }
        assertTrue(parts.size == 3 && parts.all { it.length <= 500 && (it == parts.last() || it.endsWith(" ")) })
        assertTrue(SupportScreen.ConfirmedMessageSplit in events)
        // One ConfirmedSendMessage per delivered part, three in all. They may arrive after the
        // parts are stored, so the count is polled.
        step("delivered parts reported") { events.count { it == SupportScreen.ConfirmedSendMessage }.takeIf { it == 3 } }
    }

    @Test
    fun aTappedLinkOpensUnlessTheHostsLinkInterceptorTakesIt() {
        val taken = mutableListOf<String>()
        // This router answers true from both methods for any URL containing /orders, and
        // isExternalLink records each URL it says yes to.
        val screen = openChat {
            setHeaderStyle(object : UrlRouter {
                override fun isDeepLink(url: String) = "/orders" in url
                override fun isExternalLink(url: String) = ("/orders" in url).also { if (it) taken += url }
            })
        }
        server.operator("user-1").text("Заказы: https://support.example/orders справка: https://support.example/help")
        val row = step("shown") { screen.binding.messagesList.texts().firstOrNull { "справка" in it.text } }
        (row.text as Spanned).let { it.getSpans(0, it.length, UrlClickSpan::class.java) }.distinctBy { it.url }.forEach { it.onClick(row) }
        // Exactly one URL is recorded, and the last line checks that it is the /orders link.
        step("taken") { taken.singleOrNull() }
        // Started intents are read here from the application's shadow, not the activity's.
        val started = shadowOf(screen.requireActivity().application)
        val opened = step("opened") { generateSequence { started.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://support.example/help", opened.dataString)
        // TapLinkThird is reported once per clicked link, for the recorded link as well as the
        // opened one.
        step("reported") { events.count { it == SupportScreen.TapLinkThird }.takeIf { it == 2 } }
        assertEquals("https://support.example/orders", taken.single())
    }

    @Test
    fun aRestoredErrorDialogsOkClosesItWithoutOpeningSettings() {
        // The SDK is built without openChat, so opened stays null and no tracker is set.
        buildSdk(server)
        // The host activity keeps the app's theme when it is recreated.
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = AppCompatActivity::class.java.name; packageName = context.packageName; theme = R.style.AppTheme })
        val screen = themedScreen().setup()
        // The dialog is shown from a newly added ChatFragment, and the main looper is idled so the
        // dialog is committed before the activity is recreated.
        screen.get().addContent(ChatFragment()).showErrorDialog("Ошибка", "Файл не открылся")
        ShadowLooper.idleMainLooper()
        screen.recreate()
        val fragments = screen.get().supportFragmentManager
        // After recreation the dialog is the fragment found under ModalDialog.tag in the new
        // activity, not the instance shown before.
        step("ok") { (fragments.findFragmentByTag(ModalDialog.tag) as? ModalCardFragment)?.getPrimaryButton() }.performClick()
        step("closed") { true.takeIf { fragments.findFragmentByTag(ModalDialog.tag) == null } }
        assertEquals(null, generateSequence { shadowOf(screen.get()).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
    }

    @Test
    fun theDateHeaderOfAMessageOfAnotherYearShowsItsYear() {
        // 366 days is 31,622,400,000 ms, too large for Int, so the L on the first factor keeps the
        // product in Long. Going 366 days back always lands in an earlier calendar year.
        val yearAgo = System.currentTimeMillis() - 366L * 24 * 3600 * 1000
        // Stored before openChat, so the message arrives with the loaded history.
        server.operator("user-1", "Анна").text("Ваш заказ выполнен", Date(yearAgo))
        val screen = openChat()
        step("shown") { screen.row("Ваш заказ выполнен") }
        val dates = DateFormatter()
        // The expected header is the date under pattern d MMMM, a space, then the year.
        val expected = dates.formatWithPattern(yearAgo, "d MMMM") + " " + dates.dateParts(yearAgo).year
        step("header") {
            val list = screen.binding.messagesList
            // Header views are taken from the view cache of the list's one StickyHeaderDecoration.
            // If there is not exactly one such decoration, single throws and the step fails at
            // once.
            val headers = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<StickyHeaderDecoration>().single().headerViewCreator.viewCache
            (0 until headers.size()).map { headers.valueAt(it).findViewById<TextView>(R.id.dateText).text.toString() }.takeIf { expected in it }
        }
    }

    @Test
    fun aLostNetworkStopsTheChatBehindTheReportedConnectionPaneAndItsReturnRestartsIt() {
        val screen = openChat()
        val connectivity = screen.requireContext().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // The default network is marked inactive before every registered callback is told it was
        // lost.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        step("pane shown") { screen.binding.connectionErrorLayout.root.takeIf { it.isVisible } }
        reported(SupportScreen.ShowConnectionLost)
        // The server must also see user-1's connection closed.
        step("disconnected") { server.isConnected("user-1").takeIf { !it } }
        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        // The chat starts again after short pauses on the main thread.
        step("restarted") {
            // Each poll advances the main looper's clock by 100 ms so that the delayed restart
            // steps can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The view model state and the server connection must both be back in the same pass.
            screen.viewModel.uiState.value.takeIf { it == ContentScreenState && server.isConnected("user-1") }
        }
        assertEquals(false, screen.binding.connectionErrorLayout.root.isVisible)
    }

    @Test
    fun aChatThatCannotOpenShowsTheConnectionPaneAndIsReported() {
        server.stop()
        // With the server stopped, the chat cannot open, so openChat waits for ErrorScreenState.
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
        // Measured with unspecified specs and laid out at 1080 by 1920 so the list binds its rows
        // before the row at position 0 is tapped.
        val rows = sheet.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        reported(SupportScreen.ShowCameraAccessFirst)
    }
}
