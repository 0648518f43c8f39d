package app.chat

import app.chat.model.ChatSettingsDto
import app.chat.model.FileMessageDto
import app.chat.model.MessageDto
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat's remote source: the socket session with the server ([ChatSocketConnection]) or the
 * TEST product's fake ([FakeChatSource]). It sends what the client does and hands on what comes
 * back as [FlowItem]s.
 */
interface ChatRepository2 {
    /** Opens the session with [settings]; the flow carries the server's events until it closes. */
    fun observeMessages(settings: ChatSettingsDto): Flow<FlowItem>

    /** Marks a received [item] as read. */
    suspend fun sendMessage(item: ChatItem)

    fun observeDialogs(): StateFlow<SessionState?>

    fun observeUnread(): StateFlow<TypingState?>

    fun observeSurveys(): StateFlow<Boolean?>

    fun markRead(message: FileMessageDto)

    /** The server turned its debug mode on. */
    fun clearHistory()

    /** An operator took the chat: the user logs, if any were due, are sent. */
    fun disconnect()

    fun closeSession()

    fun release()

    /** User logs are due for the next operator. */
    fun startSession()

    /** The server turned its debug mode off. */
    fun clearAll()

    /** Sends the client's survey answer or closing. */
    fun updateStatus(event: OperatorEvent)

    /** Uploads the user's log files. */
    suspend fun insertDialog(dialog: ExportFiles)

    /** Sends a text message. */
    suspend fun loadHistory(message: MessageDto): OptionalResult<Unit>

    /** Sends the client's state (online, typing). */
    fun deleteDialog(connectionState: ConnectionState)

    /** Uploads the image [file] of [message] and sends it. */
    suspend fun sendLogs(message: ImageMessage2, file: File): OptionalResult<FileMessageDto>

    /** Downloads the client's image [message] into [file]. */
    suspend fun downloadLogs(message: ImageMessage2, file: File): OptionalResult<Unit>

    /** Downloads the client's document [message] into [file]. */
    suspend fun uploadFile(message: FileMessage, file: File): OptionalResult<Unit>

    /** Uploads the document [file] of [message] and sends it. */
    suspend fun downloadFile(message: FileMessage, file: File): OptionalResult<FileMessageDto>

    /** Downloads an operator's document [message] into [file]. */
    suspend fun downloadOperatorFile(message: FileMessageEntity, file: File): OptionalResult<Unit>

    /** Downloads an operator's [image] into [file]. */
    suspend fun sendSurveyFile(image: ImageItem, file: File): OptionalResult<Unit>
}
