/*
 * Tests the SDK's socket repository against SupportChatServer. connect builds the SDK, resolves
 * ChatRepository2 from the service locator and checks that it is a ChatSocketConnection. It then
 * collects the observeMessages flow on an IO scope into a blocking queue and waits for the server
 * connection and an OPENED session. Each test has the operator act on the server or calls a
 * repository method, then reads the resulting item with next, which skips items of other types.
 * stop closes the session before cancelling the collector, shutting the SDK down and stopping the
 * server.
 */
package app.chat

import app.chat.model.ChatSettingsDto
import app.chat.model.MessageDto
import app.chat.model.SystemEventType
import app.model3.SupportSdk
import java.io.File
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer

/**
 * The chat's session with the server over its socket, as the SDK builds it for the "live" product:
 * what the client sends is stored by the server, and what support staff do arrives as events.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSocketConnectionTest {
    private val server = SupportChatServer.start()
    /**
     * Runs the flow collector off the test thread, so items reach the queue while a test blocks in
     * next.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val events = LinkedBlockingQueue<FlowItem>()
    private lateinit var source: ChatRepository2
    /**
     * Handle for agent Анна on user-1's conversation. It is made at construction, before connect
     * builds the SDK.
     */
    private val operator = server.operator("user-1", "Анна")

    @Before
    fun connect() {
        buildSdk(server)
        source = ChatDefaults.serviceLocator.resolve(ChatRepository2::class)
        assertTrue(source is ChatSocketConnection)
        val flow = source.observeMessages(ChatSettingsDto(false, false, false))
        scope.launch { flow.collect { events.add(it) } }
        // Waits at most 100 × 50 ms, 5 s, for both conditions. Once both hold, the remaining
        // passes skip the sleep, and the asserts below say which condition never came.
        repeat(100) { if (!server.isConnected("user-1") || source.observeDialogs().value != SessionState.OPENED) Thread.sleep(50) }
        assertTrue(server.isConnected("user-1"))
        assertEquals(SessionState.OPENED, source.observeDialogs().value)
    }

    @After
    fun stop() {
        source.closeSession()
        scope.cancel()
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * The 10 s limit applies to each poll, so it bounds the gap between items, not the total wait.
     * Items of other types are dropped for good.
     */
    private inline fun <reified T : FlowItem> next(): T {
        while (true) {
            val event = events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no ${T::class.simpleName}")
            if (event is T) return event
        }
    }

    @Test
    fun aTextIsStoredConfirmedAndOpensAnAppeal() = runBlocking {
        val id = UUID.randomUUID().toString()
        val sent = source.loadHistory(MessageDto(id, "Не могу оплатить билет", app.chat.model.MessageStatus.SENT, null))

        assertTrue(sent is SuccessResult2)
        // The confirmation carries the sent id with status DELIVERED.
        val confirmed = next<ClientTextMsgUpdate>().message
        assertEquals(id, confirmed.id)
        assertEquals(MessageStatus.DELIVERED, confirmed.status)
        assertEquals("Не могу оплатить билет", server.messages("user-1").single()["text"].asString)
        // The first text also opens an appeal whose theme is that text.
        assertEquals("Не могу оплатить билет", server.appeals("user-1").single()["theme"].asString)
    }

    @Test
    fun theOperatorsTextArrivesAndAReadMarkReachesTheServer() = runBlocking {
        val id = operator.text("Здравствуйте! Чем помочь?")

        val text = next<OperatorTextMsg>().message
        assertEquals(id, text.id)
        assertEquals("Анна", text.agent?.name)
        assertTrue(text.isNew)
        // Handing the arrived text to sendMessage yields an update with isNew false and leaves one
        // stored record for user-1, with status READ.
        source.sendMessage(text)
        assertEquals(false, next<OperatorTextMsgUpdate>().message.isNew)
        assertEquals("READ", server.messages("user-1").single()["status"].asString)
    }

    @Test
    fun aSurveyIsAskedAndAnswered() {
        val id = operator.survey("NPS", "Порекомендуете ли вы нас?", listOf("10" to "Да", "0" to "Нет"))

        val survey = next<SurveyEvent>().message
        assertEquals(QuestionKind.NPS, survey.questionKind)
        assertEquals("Порекомендуете ли вы нас?", survey.question)
        assertEquals(listOf("10", "0"), survey.answers?.map { it.answerNumber })
        source.updateStatus(OperatorEvent(id, QuestionKind.NPS, EventType.ANSWER, "10"))
        // Discards the next SurveyEvent before the stored answer is read.
        next<SurveyEvent>()
        assertEquals("10", server.messages("user-1").single()["surveyInfo"].asJsonObject["answer"].asString)
    }

    @Test
    fun botButtonsAndSystemCommandsArrive() {
        operator.botButtons("Выберите тему", listOf("Билеты", "Возврат"))
        val bot = next<BotMessage>().messageInfo
        assertEquals("Выберите тему", bot.textMessages!!.single().text)
        assertEquals(listOf("Билеты", "Возврат"), bot.botButtonsMessage!!.buttons!!.map { (it as ChatButton).text })

        operator.command("OPERATOR_CONNECTED_TO_THE_CHAT")
        assertEquals(SystemEventType.OPERATOR_CONNECTED_TO_THE_CHAT, next<SystemMessageItem>().message.commandType)
    }

    @Test
    fun theClientsStateReachesTheServer() {
        source.deleteDialog(ConnectionState.TYPING)
        // Up to 5 s for any client state to arrive. The assert then checks that the state is
        // TYPING.
        repeat(100) { if (server.clientState("user-1") == null) Thread.sleep(50) }
        assertEquals("TYPING", server.clientState("user-1"))
    }

    @Test
    fun aDocumentIsUploadedAndSent() = runBlocking {
        val file = File.createTempFile("ticket", ".pdf").apply { writeBytes(ByteArray(100_000) { (it % 251).toByte() }) }
        val message = FileMessage("doc-1", null, 0L, false, Attachment(file.toURI().toString(), "ticket.pdf", file.length()), MessageStatus.PENDING, Progress(0))

        val sent = source.downloadFile(message, file)

        assertTrue(sent is SuccessResult2)
        assertEquals("doc-1", next<ClientFileUpdate>().message.id)
        val stored = server.messages("user-1").single()
        assertEquals("ticket.pdf", stored["fileInfo"].asJsonObject["originalFilename"].asString)
    }

    @Test
    fun anOperatorsDocumentDownloadResumesAfterWhatIsThere() = runBlocking {
        // 200,000 bytes, of which the target already holds the first 50,000. If the whole file
        // were appended again, the target would reach 250,000 bytes and fail the comparison.
        val bytes = ByteArray(200_000) { (it % 13).toByte() }
        operator.file("contract.pdf", bytes)
        val document = next<OperatorFile>().message
        val target = File.createTempFile("contract", ".part").apply { writeBytes(bytes.copyOf(50_000)) }

        val loaded = source.downloadOperatorFile(document, target)

        assertTrue(loaded is SuccessResult2)
        assertArrayEquals(bytes, target.readBytes())
        // Events arrive through a collector on another thread: wait for the download's last one.
        generateSequence { events.poll(5, TimeUnit.SECONDS) }.filterIsInstance<OperatorDocProgress>().first { it.progress.value == Progress.COMPLETE }
        // Makes runBlocking give Unit, because first returns a progress item and a JUnit test
        // method must return nothing.
        Unit
    }

    @Test
    fun userLogsAreUploadedAndTheLocalCopiesRemoved() = runBlocking {
        val txt = File.createTempFile("log", ".txt").apply { writeText("log lines") }
        val zip = File.createTempFile("logs", ".zip").apply { writeBytes(byteArrayOf(80, 75, 3, 4)) }

        source.insertDialog(ExportFiles(txt, zip))

        // userLogs gives pairs of file name and bytes. The zip's bytes must come back unchanged.
        val logs = server.userLogs("user-1").toMap()
        assertEquals("log lines", String(logs.getValue(txt.name)))
        assertArrayEquals(byteArrayOf(80, 75, 3, 4), logs.getValue(zip.name))
        // Both local files are deleted once they are uploaded.
        assertFalse(txt.exists() || zip.exists())
    }
}
