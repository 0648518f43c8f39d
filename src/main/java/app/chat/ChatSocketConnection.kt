/*
 * Keeps one WebSocket session at a time. observeMessages drops any earlier socket, gives the new
 * one a Listener tied to a fresh unbounded channel, and returns that channel as a flow. The
 * Listener sends the connect request on open, turns each parsed frame into a FlowItem through
 * toFlowItem, and closes its own channel on close or failure. Most outgoing messages go through
 * send, which needs the current socket field. File messages are sent only after the file transfer
 * client's upload succeeds. Observers read three state flows: the session state, the flag that
 * switches frame logging, and a boolean that only startSession and disconnect set.
 */
package app.chat

import android.os.Build
import app.chat.model.ChatSettingsDto
import app.chat.model.CommandRequestDto
import app.chat.model.ConnectRequestDto
import app.chat.model.FileInfoDto
import app.chat.model.FileMessageDto
import app.chat.model.MessageAuthor
import app.chat.model.MessageDto
import app.chat.model.MessageHeaderDto
import app.chat.model.MessagePayloadDto
import app.chat.model.MessageStatusMapping
import app.chat.model.MessageType2
import app.chat.model.QuestionType
import app.chat.model.SocketEventDto
import app.chat.model.SurveyAction
import app.chat.model.SurveyAnswerDto2
import app.chat.model.UpdateType
import app.chat.model.toFileInfo
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import support.Logger

/**
 * The chat's session with the support server: an OkHttp WebSocket to
 * [ChatConnectionConfig.socketUrl] that first sends the connect request (the user's id token, the
 * channel, the client's settings), then the client's messages, read marks, state and survey
 * answers, and hands on the server's [SocketEventDto]s as [FlowItem]s. Files go over REST through
 * [FileTransferClient]; their messages then go over the socket.
 */
internal class ChatSocketConnection(
    private val gson: Gson,
    private val logger: Logger?,
    private val fileTransfer: FileTransferClient,
    private val messageHandler: ChatSocketEventMapper,
    private val userInformationProvider: DateTimeHolder2,
    private val chatOfflineSettingsProvider: DateTimeHolder,
    private val connectionStateRepository: EmptyHolder2,
    private val tokenHolder: IdTokenCache,
    private val slaveId: String?,
    private val config: ChatConnectionConfig,
    private val sessionLoader: EmptyPlaceholder,
    private val productId: String,
    private val userKeyHolder: UserKeyHolder,
    private val referrerSource: String?,
) : ChatRepository2 {

    /** The events of the open session; closed until [observeMessages] opens one. */
    @Volatile
    var outgoingEvents: Channel<FlowItem> = Channel<FlowItem>(Channel.RENDEZVOUS).apply { close() }

    /**
     * Only the Listener callbacks, closeSession and release change this; observeDialogs exposes
     * it. It starts CLOSED, becomes OPENED after the connect request, and ends as CLOSED, ERROR or
     * DISPOSED.
     */
    private val sessionState = MutableStateFlow<SessionState?>(SessionState.CLOSED)
    /**
     * When ON, every received and sent frame is logged in full. clearHistory sets it ON, clearAll
     * sets it OFF, and observeUnread exposes it.
     */
    private val debugState = MutableStateFlow<TypingState?>(TypingState.OFF)
    /**
     * Starts true; startSession sets it false, disconnect sets it back to true, and observeSurveys
     * exposes it.
     */
    private val logsSent = MutableStateFlow<Boolean?>(true)

    /**
     * Written under the lock on this instance in observeMessages, and read without the lock by
     * send and the close calls.
     */
    @Volatile
    private var socket: WebSocket? = null

    /**
     * Read again from the provider on each use, not cached.
     */
    private val dateTimeHelper get() = userInformationProvider.dateTimeHelper

    /**
     * The unlimited channel lets the Listener's trySendBlocking return at once on OkHttp's thread.
     * Storing it in outgoingEvents lets closeSession and release close the current session's
     * channel. The old socket's channel is closed only by its own Listener.
     */
    override fun observeMessages(settings: ChatSettingsDto): Flow<FlowItem> {
        socket?.cancel()
        val events = Channel<FlowItem>(Channel.UNLIMITED)
        outgoingEvents = events
        val request = Request.Builder().url(config.socketUrl()).build()
        // Held while connecting: a connection that fails at once reports its failure only once it is the socket.
        synchronized(this) { socket = config.httpClient.newWebSocket(request, Listener(settings, events)) }
        // receiveAsFlow hands each event to just one collector, so the session is meant to be
        // collected once.
        return events.receiveAsFlow()
    }

    /**
     * Each socket gets its own Listener and channel, so frames from a superseded socket can never
     * reach the new session's flow.
     */
    private inner class Listener(
        private val settings: ChatSettingsDto,
        private val events: Channel<FlowItem>,
    ) : WebSocketListener() {
        /**
         * The connect request must be the first frame. A missing id token is sent as an empty
         * string, and the OS release goes with the settings given to observeMessages.
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val connect = ConnectRequestDto(
                sessionLoader.generateUuid(),
                tokenHolder.getIdToken(false).orEmpty(),
                slaveId,
                productId,
                null,
                Build.VERSION.RELEASE,
                referrerSource,
                settings,
            )
            // Sent through the callback's socket, not send(), so it works whether or not the
            // socket field is set yet, and it is never logged.
            webSocket.send(gson.toJson(connect))
            sessionState.value = SessionState.OPENED
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (debugState.value == TypingState.ON) logger?.debug(message = "Socket event: $text", tag = TAG)
            // Unparsable frames are skipped: a Gson exception or a null result both return without
            // emitting.
            val event = runCatching { gson.fromJson(text, SocketEventDto::class.java) }.getOrNull() ?: return
            // If the channel is already closed, the send fails and the event is dropped; the
            // result is ignored.
            toFlowItem(event)?.let { events.trySendBlocking(it) }
        }

        /**
         * Answers the server's close with the same code and reason to complete the close
         * handshake.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Only OPENED becomes CLOSED, so an ERROR, CLOSED or DISPOSED set elsewhere is not
            // overwritten.
            if (sessionState.value == SessionState.OPENED) sessionState.value = SessionState.CLOSED
            events.close()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            logger?.error(t, "Socket failure", TAG)
            // Takes the same lock as observeMessages. A failure of a socket already replaced, or
            // cleared by closeSession or release, leaves the state alone, but its channel still
            // closes below.
            synchronized(this@ChatSocketConnection) { if (socket === webSocket) sessionState.value = SessionState.ERROR }
            events.close()
        }
    }

    /** The event as the chat shows it, or null for what it doesn't show. */
    private fun toFlowItem(event: SocketEventDto): FlowItem? {
        val message = event.payload.payload
        // Any event type other than PUSH counts as an update: a PUSH operator text gives
        // OperatorTextMsg, any other event type gives OperatorTextMsgUpdate.
        val update = event.eventType != UpdateType.PUSH
        return when (message.from) {
            MessageAuthor.OPERATOR -> when (message.type) {
                MessageType2.TEXT -> messageHandler.toOperatorEvent(message)
                    ?.let { if (update) OperatorTextMsgUpdate(it) else OperatorTextMsg(it) }
                // The file info's original name decides between the image and the file event.
                MessageType2.FILE -> if (isImage(message.fileInfo)) {
                    messageHandler.toImageEvent(message)?.let { if (update) OperatorImageUpdate(it) else OperatorImageMessage(it) }
                } else {
                    messageHandler.toFileEvent(message)?.let { if (update) OperatorFileUpdate(it) else OperatorFile(it) }
                }
                else -> messageHandler.toTextEvent(message)
            }
            MessageAuthor.CLIENT -> clientUpdate(message)
            MessageAuthor.SYSTEM -> when (message.type) {
                MessageType2.SURVEY -> messageHandler.toSurveyEvent(message)
                // A command frame without a command type yields null and is not shown.
                MessageType2.COMMAND -> message.commandType?.let {
                    SystemMessageItem(SystemMessage2(message.id, null, dateTimeHelper.parseTimestamp(message.sendAt), true, it))
                }
                else -> messageHandler.toTextEvent(message)
            }
            MessageAuthor.BOT -> botMessage(message)
            // Frames with no author go to the mapper's text conversion, like unknown operator and
            // system types.
            null -> messageHandler.toTextEvent(message)
        }
    }

    /** The server's confirmation of a client message, with its delivery status. */
    private fun clientUpdate(message: MessagePayloadDto): FlowItem? {
        // A client frame without a status is dropped.
        val status = message.status ?: return null
        val sendAt = dateTimeHelper.parseTimestamp(message.sendAt)
        val isNew = MessageStatusMapping.isNotRead(status)
        val deliveryStatus = MessageStatusMapping.toDeliveryStatus(status)
        val file = message.fileInfo
        return when {
            // Text is checked first; a non-text client frame without file info yields null.
            message.type == MessageType2.TEXT ->
                ClientTextMsgUpdate(TextMessage3(message.id, null, sendAt, isNew, message.text, deliveryStatus))
            file == null -> null
            // Progress is COMPLETE because the server is confirming a file it already has.
            isImage(file) -> ClientImageUpdate(
                ImageMessage2(message.id, null, sendAt, isNew, file.toFileInfo(), deliveryStatus, Progress(Progress.COMPLETE))
            )
            else -> ClientFileUpdate(
                FileMessage(message.id, null, sendAt, isNew, file.toFileInfo(), deliveryStatus, Progress(Progress.COMPLETE))
            )
        }
    }

    /** A bot message: its text suggestions, each a bot text, and its buttons. */
    private fun botMessage(message: MessagePayloadDto): FlowItem? {
        val status = message.status ?: return null
        val sendAt = dateTimeHelper.parseTimestamp(message.sendAt)
        val agent = message.agent?.let { Agent(it.id, it.avatarUrl, it.name) }
        // Indexes count TEXT suggestions only: for [TEXT "a", other "b", TEXT "c"], the bot texts
        // are 0 "a" and 1 "c", and "b" becomes a button.
        val texts = message.suggestions.orEmpty().filter { it.type == app.chat.model.SuggestionType.TEXT }.map { it.text }
            .mapIndexed { index, text ->
            BotText(message.id, null, sendAt, MessageStatusMapping.isNotRead(status), MessageStatusMapping.toDeliveryStatus(status), agent, index, text)
        }
        val buttons = message.suggestions.orEmpty()
            .filter { it.type != app.chat.model.SuggestionType.TEXT }
            .map { ChatButton(it.text, it.link) }
        // Built only when there is at least one button. Its time is one above the texts', so it
        // orders after them by time.
        val buttonsMessage = buttons.takeIf { it.isNotEmpty() }?.let {
            BotButtonsMessage(message.id, null, sendAt + 1, false, ArrayList(it))
        }
        // Returned even when the bot sent no suggestions at all, with empty texts and no buttons
        // message.
        return BotMessage(BotMessageInfo(message.id, texts, buttonsMessage))
    }

    /**
     * False when the file info, name, converted name or parsed type is null, or when IMAGE_TYPES
     * does not give true.
     */
    private fun isImage(file: FileInfoDto?): Boolean =
        file?.originalFilename?.toLowerCaseDomainName()?.let(FileType::parse)?.let(IMAGE_TYPES) == true

    /**
     * Returns false when there is no socket or OkHttp refuses the frame; callers that return Unit
     * ignore this.
     */
    private fun send(dto: Any): Boolean {
        val json = gson.toJson(dto)
        if (debugState.value == TypingState.ON) logger?.debug(message = "Socket send: $json", tag = TAG)
        return socket?.send(json) == true
    }

    /**
     * Sends a READ header for the item keyed by its user key. Item kinds not listed send nothing.
     */
    override suspend fun sendMessage(item: ChatItem) {
        val (from, type) = when (item) {
            is TextMessage -> MessageAuthor.OPERATOR to MessageType2.TEXT
            is FileMessageEntity, is ImageItem -> MessageAuthor.OPERATOR to MessageType2.FILE
            is BotText -> MessageAuthor.BOT to MessageType2.SUGGESTION
            is Message -> MessageAuthor.SYSTEM to MessageType2.SURVEY
            else -> return
        }
        send(MessageHeaderDto(item.getUserKey(), from, type, app.chat.model.MessageStatus.READ))
    }

    override fun observeDialogs(): StateFlow<SessionState?> = sessionState

    override fun observeUnread(): StateFlow<TypingState?> = debugState

    override fun observeSurveys(): StateFlow<Boolean?> = logsSent

    /**
     * Sends a READ header for an operator file, keyed by the file message's id.
     */
    override fun markRead(message: FileMessageDto) {
        send(MessageHeaderDto(message.id, MessageAuthor.OPERATOR, MessageType2.FILE, app.chat.model.MessageStatus.READ))
    }

    override fun clearHistory() {
        debugState.value = TypingState.ON
    }

    override fun clearAll() {
        debugState.value = TypingState.OFF
    }

    override fun startSession() {
        logsSent.value = false
    }

    override fun disconnect() {
        logsSent.value = true
    }

    /**
     * Code 1000 is a normal close. Clearing the field first means this socket's later onFailure
     * sets no ERROR, and because the state is CLOSED, onClosed changes nothing.
     */
    override fun closeSession() {
        socket?.close(1000, null)
        socket = null
        outgoingEvents.close()
        sessionState.value = SessionState.CLOSED
    }

    /**
     * cancel drops the socket without a handshake. DISPOSED stays, since onClosed only moves
     * OPENED and onFailure no longer matches the field.
     */
    override fun release() {
        socket?.cancel()
        socket = null
        outgoingEvents.close()
        sessionState.value = SessionState.DISPOSED
    }

    override fun updateStatus(event: OperatorEvent) {
        // NPS and FCR map one to one; every other kind is sent as MESSAGE.
        val questionType = when (event.kind) {
            QuestionKind.NPS -> QuestionType.NPS
            QuestionKind.FCR -> QuestionType.FCR
            else -> QuestionType.MESSAGE
        }
        // Any event type other than CLOSE is sent as an answer.
        val action = if (event.type == EventType.CLOSE) SurveyAction.CLOSE else SurveyAction.ANSWER
        send(SurveyAnswerDto2(event.messageId, event.answer, questionType, action))
    }

    override suspend fun insertDialog(exportFiles: ExportFiles) {
        // Runs the logs upload call on the IO dispatcher.
        withContext(IoDispatcher.dispatcher) { UploadUserLogsCall(fileTransfer, exportFiles)() }
    }

    /**
     * Success only means the frame was queued on the socket, not that the server got it.
     */
    override suspend fun loadHistory(message: MessageDto): OptionalResult<Unit> =
        if (send(message)) SuccessResult2(Unit)
        else ErrorResult(ChatException(Exception("the chat is not connected")))

    override fun deleteDialog(connectionState: ConnectionState) {
        send(CommandRequestDto(connectionState))
    }

    /**
     * Uploads and sends are done by sendFile; the handler built from this connection and the
     * message receives the progress.
     */
    override suspend fun sendLogs(message: ImageMessage2, file: File): OptionalResult<FileMessageDto> =
        sendFile(message.id, message.sendAt, message.attachment, file, UnreadCountHandler(this, message))

    override suspend fun downloadFile(message: FileMessage, file: File): OptionalResult<FileMessageDto> =
        sendFile(message.id, message.sendAt, message.attachment, file, ForwardEventHandler(this, message))

    /** Uploads [file], then sends its message with the server's file info. */
    private suspend fun sendFile(
        id: String,
        sendAt: Long,
        attachment: Attachment,
        file: File,
        onProgress: (Progress) -> Unit,
    ): OptionalResult<FileMessageDto> =
        when (val uploaded = fileTransfer.uploadFile(attachment, file, onProgress)) {
            is ErrorResult -> uploaded
            is SuccessResult2 -> {
                // Built from the server's file info with status SENT and the message's time as an
                // ISO timestamp.
                val dto = FileMessageDto(id, uploaded.data, app.chat.model.MessageStatus.SENT, dateTimeHelper.formatIsoTimestamp(sendAt))
                // A lost socket after a successful upload still returns an error, so the file is
                // on the server but its message was not sent.
                if (send(dto)) SuccessResult2(dto) else ErrorResult(ChatException(Exception("the chat is not connected")))
            }
        }

    /**
     * These four calls take the file transfer client's result as their own, each with a progress
     * handler bound to this connection and its message.
     */
    override suspend fun downloadLogs(message: ImageMessage2, file: File): OptionalResult<Unit> =
        fileTransfer.downloadFile(message.attachment, file, UnreadCountHandler(this, message))

    override suspend fun uploadFile(message: FileMessage, file: File): OptionalResult<Unit> =
        fileTransfer.downloadFile(message.attachment, file, ForwardEventHandler(this, message))

    override suspend fun downloadOperatorFile(message: FileMessageEntity, file: File): OptionalResult<Unit> =
        fileTransfer.downloadFile(message.attachment, file, ResultEmitter(this, message))

    override suspend fun sendSurveyFile(image: ImageItem, file: File): OptionalResult<Unit> =
        fileTransfer.downloadFile(image.attachment, file, ResultHandler(this, image))

    private companion object {
        // Tag for every log line this connection writes.
        const val TAG = "ChatSocketConnection"
    }
}
