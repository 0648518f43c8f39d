package app.chat

import app.chat.model.FileMessageDto
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import model.FileSource

/*
 * The chat repository's work under the names its use cases call it by. The use cases hold the
 * repository as [MarkerFour] (or under its other names) and it is always [ChatRepositoryImpl2].
 */

private val MarkerFour.impl: ChatRepositoryImpl2 get() = this as ChatRepositoryImpl2

/** The state of the chat's session. */
fun MarkerFour.observeDialogs(): StateFlow<SessionState?> = impl.chatRepository.observeDialogs()

/** Whether the server has turned its debug mode on. */
fun MarkerFour.loadChatItems(): Flow<Boolean> = impl.chatRepository.observeUnread().map { it == TypingState.ON }

suspend fun MarkerFour.processIncoming(item: ChatItem) = impl.processIncoming(item)

suspend fun MarkerFour.publishEvent(event: ChatEvent) = impl.publishEvent(event)

/** Ends the session and forgets the stored chat. */
suspend fun MarkerFour.clearChatState() = impl.close()

suspend fun MarkerFour.clearCacheTask() = impl.clearLocalData()

/** Marks the survey [surveyId] read on the server. */
suspend fun MarkerFour.loadMessage(surveyId: String) = LoadMessageAction(impl, surveyId)()

/** Marks the operator's image [imageId] read on the server. */
suspend fun MarkerFour.sendPendingMessage(imageId: String) = PendingMessageLoader2(impl, imageId).load()

/** Marks the bot's message [payloadId] read on the server. */
suspend fun MarkerFour.fetchDialogInfo(payloadId: String) = SurveyFetchCoroutine(impl, payloadId).run()

/** Downloads the client's image [messageId] into the cache. */
@JvmName("downloadClientImage")
suspend fun MarkerFour.sendMessage(messageId: String): OptionalResult<*> = AttachmentUploader2(impl, messageId).upload()

/** Marks the client's image [messageId] seen. */
@JvmName("makeClientImageOld")
suspend fun MarkerFour.sendMessage(messageId: String?) {
    val store = impl.clientImageMessageDao
    store.findById(messageId ?: return)?.let { store.saveMessage(it.copy(isNew = false)) }
}

/** Marks the client's document [messageId] seen. */
suspend fun MarkerFour.updateMessageStatus(messageId: String) {
    val store = impl.clientFileMessageDao
    store.findFileMessage(messageId)?.let { store.saveFileMessage(it.copy(isNew = false)) }
}

/** Tells the session the client's state: online, or typing. */
fun MarkerFour.fetchTerminateReasons(online: Boolean) =
    impl.chatRepository.deleteDialog(if (online) ConnectionState.ONLINE else ConnectionState.TYPING)

/** Downloads the operator's image [messageId] into the cache. */
suspend fun MarkerFour.downloadFileMessage(messageId: String): OptionalResult<*> =
    coroutineScope { AttachmentUploadRunner(impl, messageId).invoke(this) }

/** The client's image [messageId], as stored. */
suspend fun MarkerFour.findMessage(messageId: String): ImageMessage2? = impl.clientImageMessageDao.findById(messageId)

/** Stores and uploads the client's image [message] from [file]. */
suspend fun MarkerFour.sendOperatorFile(message: ImageMessage2, file: File): OptionalResult<*> =
    AttachmentUploader.uploadDocument(impl, message, file) as OptionalResult<*>

/** Downloads the operator's document [messageId] into the cache. */
class Renderer(private val repository: MarkerFour, private val messageId: String) : suspend (CoroutineScope) -> OptionalResult<FileSource.CacheUri> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = MessageFileUploader(repository.impl, messageId).run() as OptionalResult<FileSource.CacheUri>
}

/** Loads the client's document [key] as stored. */
class ResourceLoadCoroutine(private val repository: ChatRepository3, private val key: String) : suspend (CoroutineScope) -> FileMessage? {
    override suspend fun invoke(scope: CoroutineScope) = resourceLoadCoroutine(repository, key)
}

/** Stores and uploads the client's document [message] from [file]. */
class SendFileAction(private val repository: ChatRepositoryImpl2, private val message: FileMessage, private val file: File) :
    suspend (CoroutineScope) -> OptionalResult<*> {
    override suspend fun invoke(scope: CoroutineScope) = repository.sendFileAction(message, file) as OptionalResult<*>
}

// The repository's parts under other names.
typealias ChatRepository3 = ChatRepositoryImpl2

typealias LocalFileMessage2 = FileMessage

typealias MessageWithFile = SendImageMessage

typealias OperationResult = OptionalResult<*>

internal val ChatRepositoryImpl2.clientFileRepository get() = clientFileMessageDao

internal val ChatRepositoryImpl2.messageStore get() = clientImageMessageDao

val ChatRepositoryImpl2.fileRepository: ChatRepository2 get() = chatNetworkSource

val ChatRepositoryImpl2.dataSource: ChatRepository2 get() = chatNetworkSource

internal suspend fun ClientImageMessageStore.putChat(message: ImageMessage2) = saveMessage(message)

/** Uploads the client's image [message] from [file] and sends it. */
suspend fun ChatRepository2.uploadFile(message: ImageMessage2, file: File) = sendLogs(message, file)

/** The server has the client's file [dto]. */
fun ChatRepository2.sendFile(dto: FileMessageDto) = markRead(dto)

/** Downloads the operator's document [message] into [file]. */
suspend fun ChatRepository2.uploadImage(message: FileMessageEntity, file: File) = downloadOperatorFile(message, file)

/** The session's state, as the operator's status. */
fun ChatRepository2.loadHistory(): StateFlow<SessionState?> = observeDialogs()

// A cache entry's parts.
fun Pair<File, CacheUri>.cacheUri(): CacheUri = second

fun Pair<File, CacheUri>.get(): CacheUri = second

fun Pair<File, CacheUri>.requireValue(): CacheUri = second

fun Attachment.withFileUrl(url: String): Attachment = copy(fileUrl = url)

val Attachment.content: String? get() = fileUrl

val Attachment.name: String get() = fileName

// Other names of the chat's helpers.
@JvmName("now")
fun DateFormatter.currentTimeMillis(): Long = currentTimeMillis

fun currentTimeMillis(dateTimeHelper: DateFormatter): Long = dateTimeHelper.currentTimeMillis

fun EmptyPlaceholder.generateId(): String = generateUuid()

fun EmptyPlaceholder.getRandomUuid(): String = generateUuid()

fun EmptyPlaceholder.nextMessageId(): String = generateUuid()

fun EmptyPlaceholder.generate(): String = generateUuid()

/** The file a file error is about, when it is about one. */
val ChatException2.fileName: String? get() = message

typealias DeliveryStatus = MessageStatus

typealias SurveyEventType = EventType

typealias MessageType = EventType

/** The client's answer to, or closing of, a survey, as the session sends it. */
fun SurveyEvent(correlationId: String, answer: String?, kind: QuestionKind, type: EventType) = OperatorEvent(correlationId, kind, type, answer)

/** The client's answer [answer] to the FCR survey [id]. */
fun SurveyAnswerMessage(id: String, answer: String?, questionType: app.chat.model.QuestionType, messageType: EventType) =
    OperatorEvent(id, QuestionKind.valueOf(questionType.name), messageType, answer)

/** The client's state to send: online, or typing. */
data class ChatRepositoryParams(val value: Boolean)

/** Reads the stored client's text [messageId]. */
internal class FetchChatLambda(private val repository: ChatRepositoryImpl2, private val messageId: String) {
    suspend operator fun invoke(): TextMessage3? = repository.clientTextMessageDao.findMessageById(messageId)
}

suspend fun FileStore.getFileName(uri: String): String? = loadFileRecord(uri)

/** Whether the chat takes the file's type. */
suspend fun FileStore.isFileTypeSupported(uri: String): Boolean = resolveFileType(uri, FileKind.DEFAULT_FILE_EXTENSION)

/** Whether the file is small enough to send. */
suspend fun FileStore.isFileSizeAllowed(uri: String): Boolean = FileSizeCheck(uri, this)()

suspend fun ChatRemoteDataSource.getConfig(serviceName: ServiceName): SupportService? = fetchConfig(serviceName)

val SupportService.featureSettings: GroupWithFeatures? get() = groupWithFeatures

val GroupWithFeatures.allAuthRequiredFeatures: List<AuthFeatureState> get() = authFeatures

val AuthFeatureState.groupName: Feature get() = feature

val ChatPreferences.preferences: android.content.SharedPreferences get() = prefs

val AnswerOption.id: String get() = answerNumber

/** The answer as its chip shows it. */
val AnswerOption.title: String get() = description

val CacheUri.uri: String get() = cache

typealias QuestionType = app.chat.model.QuestionType

typealias ChatCacheUriResult = OptionalResult<*>

typealias Successful<T> = SuccessResult2<T>

typealias CacheEntry = CacheUri

/** The file types the chat takes: every type it knows. */
object FileKind {
    val DEFAULT_FILE_EXTENSION: (FileType) -> Boolean = { true }
}

/** What starting the chat's session takes: the settings sent with the connect request. */
data class StartChatParams(val shouldBotIgnoreGreeting: Boolean, val isPushNotificationDisabled: Boolean, val isVpnEnabled: Boolean)

typealias OutgoingMessage = StartChatParams

internal val TextMessage2.isSuccess: Boolean get() = flag

fun <T> OptionalResult<T>.getOrNull(): T? = getValue()

/** Stores the client's images and uploads and sends each. */
suspend fun MarkerFour.sendMessage(images: List<SendImageMessage>): List<OptionalResult<*>> = ChatCellsCollector(images, impl).invoke()

typealias SentImageResult = FileExtension

fun fileExtensionOf(fileName: String): String? = fileName.toLowerCaseDomainName()

val ChatRepositoryImpl2.messageHandler: ChatRepository2 get() = chatNetworkSource

/** Deletes the user's bot buttons. */
suspend fun BotButtonsMessageRepository.delete() = dao.insertMessages(ArrayList(), userKey, slaveId)

/** Deletes the client's document [messageId]. */
internal suspend fun ClientFileRepository.saveAnswerFileMessage(messageId: String) {
    (ChatDefaults.serviceLocator.resolve(CommonMessageRepository::class)).deleteMessage(messageId)
}

val android.net.Uri.content: String get() = toString()

suspend fun FileSaver.saveFile(params: Params) = invoke(params)

suspend fun ChatFileCacheUseCase.cacheAndUpload(params: UriMessageParams) = invoke(params)

/** The client's closing of the survey [trailer] ([id] is the survey's). */
fun SystemMessage(id: String, trailer: QuestionKind, type: EventType) = OperatorEvent(id, trailer, type)

typealias SystemMessageType = EventType

// The draft's repository ([ChatRepositoryImpl] over the draft store).
typealias DraftRepository = ChatRepositoryImpl

typealias DraftInteractor = ChatRepositoryImpl

/** Reads the draft, as a block to run. */
class TimelineMarker3(private val repository: ChatRepositoryImpl, unused: Nothing?) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope) = StringResourceReader(repository).read()
}

suspend fun ChatRepositoryImpl.saveDraft(draft: String) = kotlinx.coroutines.withContext(dispatchers.io) { ClearStringCoroutine(this@saveDraft, draft)(this) }

suspend fun ChatRepositoryImpl.clearDraft() = kotlinx.coroutines.withContext(dispatchers.io) { ChatCleanupJob(this@clearDraft).clean() }

/** This URI as it may be logged: its scheme and authority, without the file's path. */
fun String.logFormatSecure(): String = android.net.Uri.parse(this).let { "${it.scheme}://${it.authority.orEmpty()}/…" }

fun app.model3.AppVersion.getName(): String = versionName
