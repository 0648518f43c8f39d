/*
 * Simulates a chat backend in memory, implementing ChatRepository2 without any network calls of
 * its own. Every emitted event goes into the outbox channel, which observeMessages recreates and
 * hands to the caller as a Flow. Text and file operations wait on fixed delays, emit progress
 * ticks and a delivered copy of the item, then a one-time welcome system message. The sendFailing
 * and fileSendFailing flags switch operations to their error branches. observeMessages must run
 * before other calls, because events sent to a closed outbox are dropped.
 */
package app.chat

import app.chat.debug.ChatDebugSettings
import app.chat.model.ChatSettingsDto
import app.chat.model.FileMessageDto
import app.chat.model.MessageDto
import app.chat.model.MessageStatus as MessageStatusDto
import app.chat.model.SurveyAnswerDto
import app.chat.model.SystemEventType
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import support.Logger

/**
 * Holds session, typing and availability as StateFlows that callers watch, while message-level
 * events flow only through the outbox; demoTestReceiver, idGenerator and chatFileUtils are kept as
 * given.
 */
internal class FakeChatSource(
    val demoTestReceiver: MessageEventReceiverRegistrar,
    private val connectivity: ChatDebugSettings?,
    dispatchers: ChatEventListener,
    val dateTimeHelper: DateFormatter,
    private val idGenerator: EmptyPlaceholder,
    private val chatFileUtils: FileStore,
    private val logger: Logger?,
) : ChatRepository2 {

    companion object {
        /**
         * Wait before loadHistory echoes a successful text message, 1000 ms.
         */
        private val startDelayMillis = TimeUnit.SECONDS.toMillis(1)
        /**
         * Wait before every failure branch returns, 2000 ms, whichever flag triggered it.
         */
        private val retryDelayMillis = TimeUnit.SECONDS.toMillis(2)
        /**
         * Fixed success payload for sendLogs and downloadFile, unrelated to the message being
         * sent.
         */
        private val fakeMessage = FileMessageDto("FAKE_ID", null, MessageStatusDto.SENT, null)
    }

    private val scope =
        SupervisorJob() + dispatchers.scheduler + IoDispatcher.instance

    /**
     * Set once by sendWelcomeMessage and never reset in this class, so closeSession or release do
     * not bring the welcome message back.
     */
    private val hasStarted = AtomicBoolean(false)

    private val sessionState = MutableStateFlow(SessionState.CLOSED)
    private val typingState = MutableStateFlow(TypingState.OFF)
    /**
     * Flipped by startSession to false and by disconnect to true; observeSurveys exposes it.
     */
    val isAvailable = MutableStateFlow(true)

    /**
     * Public toggles: sendFailing governs loadHistory, sendLogs and downloadFile, while
     * fileSendFailing governs the other upload and download methods.
     */
    var sendFailing = false
    var fileSendFailing = false

    /**
     * Child scope for the config job, so cancelling it stops that job without cancelling the
     * class-wide scope.
     */
    private var collectJob: CoroutineScope? = null

    // Stays closed until observeMessages opens a fresh channel
    var outbox: Channel<FlowItem> = Channel<FlowItem>(Channel.RENDEZVOUS).apply {
        // Until observeMessages runs, trySendBlocking on this channel returns a closed result
        // rather than throwing, so early events are silently lost.
        close()
    }

    /**
     * Guards against launching a second config job; only closeSession and release clear it.
     */
    var isOpened = false

    override fun observeMessages(settings: ChatSettingsDto): Flow<FlowItem> {
        // Each call swaps in a new unlimited channel, so trySendBlocking never suspends while it
        // is open, and later events reach only the most recent collector.
        outbox = Channel(Channel.UNLIMITED)
        // With the debug unknownError flag set, the session goes to ERROR and no job starts, yet
        // the caller still gets a live but quiet flow.
        if (connectivity?.unknownError == true) {
            sessionState.value = SessionState.ERROR
        } else if (!isOpened) {
            isOpened = true

            // SupervisorJob(scope[Job]) parents the new job to the class SupervisorJob, so a
            // failure inside the config job does not cancel sibling work.
            collectJob = CoroutineScope(scope + SupervisorJob(scope[Job]))
            collectJob?.launch {
                ConfigCollectJob(this@FakeChatSource)()
            }
            sessionState.value = SessionState.OPENED
        }
        return outbox.receiveAsFlow()
    }

    /**
     * Echoes a sent item back as the matching operator or bot event with isNew cleared, after 100
     * ms; unrecognised item types return before logging or emitting anything.
     */
    override suspend fun sendMessage(item: ChatItem) {
        val event: FlowItem = when (item) {
            is TextMessage -> OperatorTextMsgUpdate(item.copy(isNew = false))
            is FileMessageEntity -> OperatorFileUpdate(item.copy(isNew = false))
            is ImageItem -> OperatorImageUpdate(item.copy(isNew = false))
            is Message -> SurveyEvent(item.copy(isNew = false))
            is BotText -> BotMessage(
                BotMessageInfo(
                    item.id,
                    listOf(item.copy(isNew = false)),
                    null
                )
            )
            else -> return
        }

        logger?.debug(message = "Sent socket messageRead = $item", tag = "FakeSource")
        delay(100.milliseconds)
        outbox.trySendBlocking(event)
    }

    /**
     * The three observe methods return the live StateFlows, so collectors see every later
     * assignment made by the methods below.
     */
    override fun observeDialogs(): StateFlow<SessionState?> = sessionState
    override fun observeUnread(): StateFlow<TypingState?> = typingState
    override fun observeSurveys(): StateFlow<Boolean?> = isAvailable

    override fun markRead(message: FileMessageDto) {
    }

    /**
     * Only flips typingState to ON; clearAll sets it back to OFF.
     */
    override fun clearHistory() {
        typingState.value = TypingState.ON
    }

    override fun disconnect() {
        isAvailable.value = true
    }

    /**
     * Cancels the config job and closes the outbox, so pending progress loops keep running but
     * their sends fail; isOpened is cleared so the next observeMessages starts fresh.
     */
    override fun closeSession() {
        collectJob?.cancel()
        outbox.close()
        isOpened = false
        sessionState.value = SessionState.CLOSED
    }

    /**
     * Same teardown as closeSession except the final state is DISPOSED instead of CLOSED.
     */
    override fun release() {
        collectJob?.cancel()
        outbox.close()
        isOpened = false
        sessionState.value = SessionState.DISPOSED
    }

    override fun startSession() {
        isAvailable.value = false
    }

    override fun clearAll() {
        typingState.value = TypingState.OFF
    }

    override fun updateStatus(event: OperatorEvent) {
        // CLOSE events are ignored before kind is checked, so even an FCR close yields no survey.
        if (event.type == EventType.CLOSE) return
        when (event.kind) {
            // FCR builds a three-answer survey keyed by the event's messageId and stamped with the
            // current time; MESSAGE builds one with an empty question and no answers; other kinds
            // emit nothing.
            QuestionKind.FCR -> {
                val updateKey = dateTimeHelper.currentTimeMillis
                outbox.trySendBlocking(SurveyEvent(Message(
                    surveyId = event.messageId,
                    sendAt = updateKey,
                    isNew = true,
                    status = MessageStatus.DELIVERED,
                    questionKind = QuestionKind.FCR,
                    question = "Был ли решен ваш вопрос?",
                    answers = listOf(
                        SurveyAnswerDto("1", "Да, при первом обращении"),
                        SurveyAnswerDto("2", "Да, после нескольких обращений"),
                        SurveyAnswerDto("3", "Не был решён"),
                    ).map { AnswerOption(it.answerNumber, it.description) },
                    "",
                    2,
                    2,
                )))
            }
            QuestionKind.MESSAGE -> {
                outbox.trySendBlocking(SurveyEvent(Message(
                    surveyId = event.messageId,
                    sendAt = dateTimeHelper.currentTimeMillis,
                    isNew = true,
                    status = MessageStatus.DELIVERED,
                    questionKind = QuestionKind.MESSAGE,
                    question = "",
                    answers = null,
                    "",
                    null,
                    null,
                )))
            }
            else -> {}
        }
    }

    override suspend fun insertDialog(exportFiles: ExportFiles) {
    }

    /**
     * Success path: after 1000 ms the text returns as a DELIVERED client message with the same id,
     * then the welcome message may follow, which adds 500 ms on the first success only.
     */
    override suspend fun loadHistory(message: MessageDto): OptionalResult<Unit> {
        return if (!sendFailing) {
            delay(startDelayMillis)
            val msg = TextMessage3(
                id = message.id,
                null,
                sendAt = dateTimeHelper.currentTimeMillis,
                false,
                text = message.text,
                MessageStatus.DELIVERED,
            )
            outbox.trySendBlocking(ClientTextMsgUpdate(msg))
            sendWelcomeMessage()
            SuccessResult2(Unit)
        } else {
            // Failure path marks the whole session ERROR and emits ErrorState for this message id,
            // so observers of both the state and the flow see it.
            delay(retryDelayMillis)
            sessionState.value = SessionState.ERROR
            outbox.trySendBlocking(ErrorState(message.id))
            ErrorResult(ChatException(Exception("error when send message")))
        }
    }

    override fun deleteDialog(connectionState: ConnectionState) {
    }

    /**
     * Simulated image upload: ten progress ticks at 200 ms each for i = 0..9 via percentOf(i, 10),
     * then COMPLETE after another 200 ms, then a DELIVERED image 100 ms later, about 2300 ms in
     * all.
     */
    override suspend fun sendLogs(
        message: ImageMessage2,
        file: File,
    ): OptionalResult<FileMessageDto> {
        return if (!sendFailing) {
            for (i in 0 until 10) {
                delay(200)
                outbox.trySendBlocking(ClientImageProgress(message.id, Progress(Progress.percentOf(i.toLong(), 10L))))
            }
            delay(200)
            outbox.trySendBlocking(ClientImageProgress(message.id, Progress(Progress.COMPLETE)))
            delay(100)
            val fm = ImageMessage2(
                id = message.id,
                null,
                sendAt = dateTimeHelper.currentTimeMillis,
                isNew = false,
                attachment = message.attachment,
                status = MessageStatus.DELIVERED,
                progress = Progress(Progress.COMPLETE)
            )
            outbox.trySendBlocking(ClientImageUpdate(fm))

            // Welcome message follows only the first successful send of any kind in this instance.
            sendWelcomeMessage()

            SuccessResult2(fakeMessage)
        } else {
            delay(retryDelayMillis)
            sessionState.value = SessionState.ERROR
            outbox.trySendBlocking(ErrorState(message.id))
            ErrorResult(ChatException(Exception("error when send message")))
        }
    }

    /**
     * Progress-only simulation: unlike sendLogs it emits no final message, no welcome, and on
     * failure leaves sessionState and the outbox untouched.
     */
    override suspend fun downloadLogs(
        message: ImageMessage2,
        file: File,
    ): OptionalResult<Unit> {
        return if (!fileSendFailing) {
            for (i in 0 until 10) {
                delay(200)
                outbox.trySendBlocking(ClientImageProgress(message.id, Progress(Progress.percentOf(i.toLong(), 10L))))
            }
            delay(200)
            outbox.trySendBlocking(ClientImageProgress(message.id, Progress(Progress.COMPLETE)))
            SuccessResult2(Unit)
        } else {
            delay(retryDelayMillis)
            ErrorResult(ChatException(Exception("demo error when download attachment")))
        }
    }

    /**
     * Same tick pattern as downloadLogs but with document progress events; failure only returns an
     * ErrorResult.
     */
    override suspend fun uploadFile(
        message: FileMessage,
        file: File,
    ): OptionalResult<Unit> {
        return if (!fileSendFailing) {
            for (i in 0 until 10) {
                delay(200)
                outbox.trySendBlocking(ClientDocProgress(message.id, Progress(Progress.percentOf(i.toLong(), 10L))))
            }
            delay(200)
            outbox.trySendBlocking(ClientDocProgress(message.id, Progress(Progress.COMPLETE)))
            SuccessResult2(Unit)
        } else {
            delay(retryDelayMillis)
            ErrorResult(ChatException(Exception("demo error when download attachment")))
        }
    }

    /**
     * Document counterpart of sendLogs, gated by sendFailing: ticks, COMPLETE, a DELIVERED
     * FileMessage, then the one-time welcome, returning fakeMessage.
     */
    override suspend fun downloadFile(
        message: FileMessage,
        file: File,
    ): OptionalResult<FileMessageDto> {
        return if (!sendFailing) {
            for (i in 0 until 10) {
                delay(200)
                outbox.trySendBlocking(ClientDocProgress(message.id, Progress(Progress.percentOf(i.toLong(), 10L))))
            }
            delay(200)
            outbox.trySendBlocking(ClientDocProgress(message.id, Progress(Progress.COMPLETE)))
            delay(100)
            val fm = FileMessage(
                id = message.id,
                null,
                sendAt = dateTimeHelper.currentTimeMillis,
                isNew = false,
                attachment = message.attachment,
                status = MessageStatus.DELIVERED,
                progress = Progress(Progress.COMPLETE)
            )
            outbox.trySendBlocking(ClientFileUpdate(fm))

            sendWelcomeMessage()

            SuccessResult2(fakeMessage)
        } else {
            delay(retryDelayMillis)
            sessionState.value = SessionState.ERROR
            outbox.trySendBlocking(ErrorState(message.id))
            ErrorResult(ChatException(Exception("error when send message")))
        }
    }

    /**
     * Emits operator-side document progress for ten ticks then COMPLETE; gated by fileSendFailing
     * with no session error on failure.
     */
    override suspend fun downloadOperatorFile(
        message: FileMessageEntity,
        file: File,
    ): OptionalResult<Unit> {
        return if (!fileSendFailing) {
            for (i in 0 until 10) {
                delay(200)
                outbox.trySendBlocking(OperatorDocProgress(message.id, Progress(Progress.percentOf(i.toLong(), 10L))))
            }
            delay(200)
            outbox.trySendBlocking(OperatorDocProgress(message.id, Progress(Progress.COMPLETE)))
            SuccessResult2(Unit)
        } else {
            delay(retryDelayMillis)
            ErrorResult(ChatException(Exception("demo error when download attachment")))
        }
    }

    /**
     * Image progress simulation for a survey image, keyed by image.id; failure waits 2000 ms and
     * returns an error without emitting.
     */
    override suspend fun sendSurveyFile(
        image: ImageItem,
        file: File,
    ): OptionalResult<Unit> {
        return if (!fileSendFailing){
            for (i in 0 until 10) {
                delay(200)
                outbox.trySendBlocking(ImageProgressEvent(image.id, Progress(Progress.percentOf(i.toLong(), 10L))))
            }
            delay(200)
            outbox.trySendBlocking(ImageProgressEvent(image.id, Progress(Progress.COMPLETE)))
            SuccessResult2(Unit)
        } else {
            delay(retryDelayMillis)
            ErrorResult(ChatException(Exception("demo error when download attachment")))
        }
    }

    /**
     * Emits a single operator-switch system message with a random id after a 500 ms pause; later
     * calls return at once because hasStarted is already true.
     */
    suspend fun sendWelcomeMessage() {
        if (hasStarted.get()) return
        hasStarted.set(true)

        delay(500)
        val msg = SystemMessage2(
            id = UUID.randomUUID().toString(),
            null,
            sendAt = dateTimeHelper.currentTimeMillis,
            isNew = true,
            commandType = SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR,
        )
        outbox.trySendBlocking(SystemMessageItem(msg))
    }

    /**
     * Injects an operator attachment as a new incoming item with a random id, already COMPLETE and
     * DELIVERED.
     */
    internal suspend fun sendFileAttachment(info: FileDownloadInfo) {
        val key = UUID.randomUUID().toString()
        val path = chatFileUtils.findRemoteUrl(key, info.url)
        // Document types are checked first, so a name matching both lists becomes a file message,
        // and a name matching neither emits nothing.
        if (chatFileUtils.matchesType(info.fileName, DOCUMENT_TYPES)) {
            val part = FileMessageEntity(
                id = key,
                null,
                sendAt = dateTimeHelper.currentTimeMillis,
                isNew = true,
                status = MessageStatus.DELIVERED,
                null,
                attachment = Attachment(info.url, info.fileName, info.fileSize),
                progress = Progress(Progress.COMPLETE)
            )
            outbox.trySendBlocking(OperatorFile(part))
        } else if (chatFileUtils.matchesType(info.fileName, IMAGE_TYPES)) {
            val part = ImageItem(
                id = key,
                null,
                sendAt = dateTimeHelper.currentTimeMillis,
                isNew = true,
                status = MessageStatus.DELIVERED,
                null,
                attachment = Attachment(info.url, info.fileName, info.fileSize),
                progress = Progress(Progress.COMPLETE)
            )
            outbox.trySendBlocking(OperatorImageMessage(part))
        }
    }
}
