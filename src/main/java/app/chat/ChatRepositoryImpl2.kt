/*
 * Stores chat messages of each kind in a store of their own and talks to the server through the
 * network source. Operator text, image and file messages passed to the send methods are saved
 * first, and then the network source is told of a new message. Events reach collectors through a
 * shared flow, and operator events go to the session first. A dialog is loaded from the session
 * loader or, when there is none, created and inserted. Closing ends the session, clears the stored
 * messages and then cancels the coroutine scope.
 */
package app.chat

import java.util.Calendar
import java.util.UUID

import app.chat.model.MessageDto
import app.chat.model.MessageStatusMapping
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class ChatRepositoryImpl2 internal constructor(
    val chatNetworkSource: ChatNetworkSource,
    chatLocalSource: ChatLocalSource,
    private val dateTimeHelper: DateFormatter,
    val dialogDao: ChatSessionLoader,
    internal val systemMessageDao: SystemMessageStore,
    internal val clientTextMessageDao: ClientTextMessageStore,
    val operatorTextMessageDao: OperatorTextMessageRepository,
    internal val clientImageMessageDao: ClientImageMessageStore,
    internal val clientFileMessageDao: ClientFileRepository,
    val operatorImageMessageDao: OperatorImageMessageRepository,
    val operatorFileMessageDao: OperatorFileRepository,
    internal val surveyDao: SurveyRepository,
    val botTextMessageDao: BotTextMessageRepository,
    val botButtonsMessageDao: BotButtonsMessageRepository,
    val unsupportedDao: UnsupportedMessageRepository,
    val serviceDao: ServiceRepository,
    val commonMessageDao: CommonMessageRepository,
    private val messageToDtoMapper: MessageToDtoMapper,
    val dispatchers: DispatcherProvider,
    private val idGenerator: IdGenerator,
    val chatFileUtils: FileStore,
    val helper: LogExporter?
) : MarkerFour, ChatStore {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the others, and close()
     * cancels the whole scope, so nothing can be launched on it after closing.
     */
    var scope = CoroutineScope(
        SupervisorJob() + dispatchers.getScheduler() + IoDispatcher
    )

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * event, and an event emitted while nobody collects is lost.
     */
    val channel = MutableSharedFlow<ChatEvent>()

    override suspend fun clearLocalData() {
        withContext(dispatchers.io) {
            commonMessageDao.clearAll()
        }
    }

    override suspend fun processIncoming(event: ChatItem) {
        withContext(dispatchers.io) {
            // The work itself is done by DispatchOutgoingCoroutine, which is run with this
            // repository inside the IO dispatcher's context.
            DispatchOutgoingCoroutine(event, this@ChatRepositoryImpl2).run()
        }
    }

    internal suspend fun sendMessage(message: TextMessage3): OptionalResult<Unit> {
        return try {
            val mId = message.id
            val text = message.text
            val isNew = message.isNew
            val mStatus = message.status
            val sendAt = message.sendAt
            // The DTO status depends on both the delivery status and whether the message is new,
            // and the mapper's formatter turns the send time into an ISO timestamp string.
            val dtoStatus = MessageStatusMapping.fromDeliveryStatus(mStatus, isNew)
            val formattedDate = messageToDtoMapper.dateFormatter.formatIsoTimestamp(sendAt)
            val dto = MessageDto(mId, text, dtoStatus, formattedDate)
            chatNetworkSource.sendMessage(dto)
        } catch (e: Throwable) {
            // keep the message locally as undelivered when sending fails
            val failedMessage = message.copy(status = MessageStatus.NOT_DELIVERED, isNew = false)
            clientTextMessageDao.saveMessage(failedMessage)
            // The caller gets the failure as an ErrorResult wrapping the cause, not as a thrown
            // exception.
            ErrorResult(ChatException(e, 2))
        }
    }

    override suspend fun updateStoredMessage(messageId: String, progress: Progress) {
        // A progress update for an id with no stored operator file is ignored; otherwise the file
        // is marked as seen and given the new progress.
        val existing = operatorFileMessageDao.getOperatorFile(messageId)
        if (existing != null) {
            operatorFileMessageDao.updateOperatorFile(
                existing.copy(
                    isNew = false,
                    progress = progress
                )
            )
        }
    }

    override suspend fun createDialog(): Dialog? {
        // Each new dialog gets a random UUID and the current time in milliseconds, with both flags
        // false and an operator whose two fields are null.
        val id = UUID.randomUUID().toString()
        val createdAt = Calendar.getInstance().timeInMillis
        val newDialog = DialogEntity(
            dialogDao.userKey,
            id,
            dialogDao.slaveId,
            createdAt,
            false,
            false,
            OperatorEntity(null, null)
        )
        dialogDao.dialogDao.insertDialog(newDialog)
        // After the insert, the dialog is read back through getOrCreateDialog, which returns what
        // loadSession now finds.
        return getOrCreateDialog()
    }

    override suspend fun publishEvent(event: ChatEvent) {
        withContext(dispatchers.io) {
            // A survey's answer or closing goes to the session.
            if (event is OperatorEvent) chatNetworkSource.updateStatus(event)
            // If the status update throws, the event is not emitted.
            channel.emit(event)
        }
    }

    override suspend fun sendOperatorFile(message: FileMessageEntity) {
        operatorFileMessageDao.saveOperatorFile(message)
        chatNetworkSource.notifyNewMessage()
    }

    override suspend fun sendBotMessages(message: BotMessageInfo) {
        val messages = message.textMessages
        // A null text list or a null button payload is skipped, and text messages are saved one at
        // a time in list order.
        if (messages != null) {
            val iterator = messages.iterator()
            while (iterator.hasNext()) {
                botTextMessageDao.saveTextMessage(iterator.next())
            }
        }
        val payload = message.botButtonsMessage
        if (payload != null) {
            botButtonsMessageDao.savePayloads(payload)
        }
    }

    override suspend fun sendOperatorImage(message: ImageItem) {
        operatorImageMessageDao.saveMessage(message)
        chatNetworkSource.notifyNewMessage()
    }

    override suspend fun sendOperatorText(message: TextMessage) {
        operatorTextMessageDao.saveMessage(message)
        chatNetworkSource.notifyNewMessage()
    }

    override suspend fun updateStoredImage(messageId: String, progress: Progress) {
        val existing = operatorImageMessageDao.getMessage(messageId)
        if (existing != null) {
            operatorImageMessageDao.updateMessage(
                existing.copy(
                    isNew = false,
                    progress = progress
                )
            )
        }
    }

    override suspend fun close() {
        // The session is closed before local data is cleared, and the scope is cancelled last, so
        // the clearing, which runs in its own withContext call, finishes before cancellation.
        chatNetworkSource.closeSession()
        clearLocalData()
        scope.cancel()
    }

    override suspend fun getOrCreateDialog(): Dialog? {
        return dialogDao.loadSession() ?: createDialog()
    }

    override suspend fun findFirstSurvey(): Message? {
        val flow = surveyDao.observeSurveys()
        // Only the first list the survey flow emits is read, and the result is null when the flow
        // ends without one or when that list is empty.
        val list = flow.firstOrNull()
        return list?.firstOrNull()
    }

    // The names the repository's helpers give its parts.
    val chatRepository: ChatRepository2 get() = chatNetworkSource
    val networkSource: ChatRepository2 get() = chatNetworkSource
    val network: ChatRepository2 get() = chatNetworkSource
    val messageSender: ChatRepository2 get() = chatNetworkSource
    val connection: ChatRepository2 get() = chatNetworkSource
    val dispatchersProvider: DispatcherProvider get() = dispatchers
    val operatorTextMessageRepository: OperatorTextMessageRepository get() = operatorTextMessageDao

    /** The stored messages of every kind, a new list after each change. */
    fun observeAllMessages(): Flow<List<ChatItem>> = commonMessageDao.observeAllMessages()

    /** The client's messages still on their way when a session starts, fails or ends are not delivered. */
    suspend fun syncMessages() = commonMessageDao.resetPending()

    /** Leaving the chat: what is still being sent is marked not delivered. */
    suspend fun refresh() = syncMessages()

    /** Stores the client's new text [message] and sends it. */
    internal suspend fun pushMessage(message: TextMessage3): OptionalResult<Unit> = PushMessageAction(this, message)()

    /**
     * Throws IllegalStateException when no dialog can be loaded or created.
     */
    suspend fun getDialog(): Dialog = checkNotNull(getOrCreateDialog())

    internal suspend fun updateClientTextMessage(update: ClientTextMsgUpdate) {
        clientTextMessageDao.updateMessage(update.message)
        // Only an update with the delivered status emits TextDelivered with the message id; other
        // statuses just update the store.
        if (update.message.status == MessageStatus.DELIVERED) channel.emit(TextDelivered(update.message.id))
    }

    suspend fun updateOperatorText(message: TextMessage) = operatorTextMessageDao.saveMessage(message)

    /** The server's update of an operator's image or file keeps the progress of its download here. */
    suspend fun updateOperatorImage(message: ImageItem) =
        operatorImageMessageDao.saveMessage(operatorImageMessageDao.getMessage(message.id)?.let { message.copy(progress = it.progress) } ?: message)

    /**
     * As with images, a stored file's download progress is copied into the incoming message, and a
     * message with an unknown id is saved unchanged.
     */
    suspend fun saveFileMessage(message: FileMessageEntity) =
        operatorFileMessageDao.saveOperatorFile(operatorFileMessageDao.getOperatorFile(message.id)?.let { message.copy(progress = it.progress) } ?: message)

    suspend fun updateBotMessages(info: BotMessageInfo) = sendBotMessages(info)

    suspend fun saveUnsupportedMessage(message: ErrorItem) = unsupportedDao.saveUnsupportedMessage(message)

    /**
     * The status change is carried out by MessageSyncJob with this repository.
     */
    suspend fun updateStatus(messageId: String, isNew: Boolean, status: MessageStatus) = MessageSyncJob(this, messageId, isNew, status)()
}
