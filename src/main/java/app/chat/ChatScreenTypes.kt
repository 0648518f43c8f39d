package app.chat

import analytics5.SupportScreen
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample

/*
 * The chat screen's names for what its view model ([ChatFragmentViewModel]) works with: its
 * screen states and events, the rows of the list, the use cases' parameters and results, and the
 * events it reports.
 */

/** The chat's session state. */
typealias ChatStatus = SessionState

/** What the client is writing. */
data class Draft(val text: String)

/** What the chat screen shows: the start, loading, the conversation, or an error. */
sealed interface ChatScreenState

object InitialScreenState : ChatScreenState

object LoadingScreenState : ChatScreenState

object ContentScreenState : ChatScreenState

object ErrorScreenState : ChatScreenState

object HistoryErrorScreenState : ChatScreenState

/** The network is lost: the chat stopped until it comes back (NetworkStateCollector). */
object NoInternetState : ChatScreenState

/** Opens a downloaded document. */
data class OpenDocumentEvent(val document: SharingFile)

/** Opens a downloaded image at [uri] (downloaded from [url]). */
data class OpenImageEvent(val uri: String, val url: String)

/** A file couldn't be downloaded. */
object FileErrorEvent

// The list's rows under the view model's names.
internal typealias OperatorTextMessageItem = OperatorTextMessage2
internal typealias ClientTextMessageItem = ClientTextMessage
typealias ClientDocumentMessageItem = Document
typealias ClientImageMessageItem = ImageMessage
typealias OperatorFileMessageItem = Document2
typealias OperatorImageMessageItem = ImageMessage3
typealias BotMessageItem = BotTextMessage
typealias ClientAttachmentMessageItem = BaseMessage
typealias OperatorAttachmentMessageItem = BaseIntEntity

val SystemMessage.type: app.chat.model.SystemEventType get() = commandType

val Document2.file: UploadProgressState get() = attachmentInfo

val ImageMessage3.file: UploadProgressState get() = attachmentInfo

val UploadProgressState.url: String? get() = fileUrl

// The service's features under the view model's names.
typealias FeatureType = Feature

val SupportService.features: GroupWithFeatures? get() = groupWithFeatures

val GroupWithFeatures.items: List<AuthFeatureState> get() = authFeatures

val AuthFeatureState.type: Feature get() = feature

/** The file's name in [url], or null when it has none. */
fun extractFileName(url: String?): String? = url?.substringBefore('?')?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }

/** The VPN state, which the chat's start request carries. */
val NetworkStateMonitor.isConnected: StateFlow<Boolean> get() = vpnActive

// Results of the use cases, as the view model reads them.
sealed interface OperationOutcome<out T>

data class OperationSuccess<out T>(val value: T) : OperationOutcome<T>

data class OperationFailure(val error: ChatException) : OperationOutcome<Nothing>

@Suppress("UNCHECKED_CAST")
private fun <T> OptionalResult<*>.outcome(): OperationOutcome<T> = when (this) {
    is SuccessResult2<*> -> OperationSuccess(data as T)
    is ErrorResult -> OperationFailure(exception as? ChatException ?: ChatException(exception))
}

val FileExtension.name: String get() = ext

// The use cases' parameters.
data class UploadFilesParams(val list: List<Uri>)
data class UploadGalleryImagesParams(val list: List<String>)
data class UploadCameraImageParams(val filePath: String)
data class DownloadClientImageParams(val id: String, val url: String)
data class DownloadClientDocumentParams(val id: String, val url: String)
data class DownloadOperatorImageParams(val id: String, val url: String)
data class DownloadOperatorDocumentParams(val id: String, val url: String)
data class FetchMoreHistoryParams(val lastId: String)
data class LoadHistoryParams(val firstId: String?)

// The use cases as the view model calls them.
suspend operator fun MessageHistoryRepository.invoke(): Flow<List<DialogInfo>> = observeAllMessages()

@Suppress("UNCHECKED_CAST")
fun ChatListProvider.execute(): StateFlow<ChatStatus> = handleResult(Unit) as StateFlow<ChatStatus>

@Suppress("UNCHECKED_CAST")
fun ChatListLoader.execute(): Flow<Boolean> = handleResult(Unit) as Flow<Boolean>

@Suppress("UNCHECKED_CAST")
fun ChatHistoryFetcher.execute(): StateFlow<SessionState?> = handleResult(Unit) as StateFlow<SessionState?>

suspend operator fun ChatHistoryCleaner.invoke(params: LoadHistoryParams): OperationOutcome<Unit> =
    filterChatItems(Token(params.firstId)).outcome()

suspend operator fun ChatHistoryLoader.invoke(params: FetchMoreHistoryParams): OperationOutcome<Unit> =
    loadHistory(OldestMessageCursor(params.lastId)).outcome()

/** A tapped bot button's text going out (SessionInitializer's names). */
@Suppress("UNCHECKED_CAST")
internal suspend fun ChatMessageSender4.sendMessage(input: TextMessage2) = invoke(input) as OptionalResult<Unit>

internal suspend fun ChatRepositoryAdapter.refreshChats() = execute()

suspend operator fun ChatMessageSender7.invoke(params: UploadCameraImageParams): OperationOutcome<FileExtension> = invoke(params.filePath).outcome()

suspend operator fun ChatMessageSender6.invoke(params: UploadGalleryImagesParams): List<OperationOutcome<FileExtension>> =
    invoke(ContentUriList(params.list.map { ContentUri(it) })).map { it.outcome() }

suspend operator fun ChatSendUseCase3.invoke(params: UploadFilesParams): List<OperationOutcome<FileExtension>> =
    invoke(UriListHolder(params.list)).map { it.outcome() }

suspend operator fun ChatCacheUriResolver.invoke(params: DownloadClientImageParams): OperationOutcome<SharingImage> =
    resolveCacheUri(MessageFile2(params.id, extractFileName(params.url).orEmpty())).outcome()

internal suspend operator fun ChatFileUrlResolver.invoke(params: DownloadOperatorImageParams): OperationOutcome<SharingImage> =
    invoke(MessageFileRef(params.id, extractFileName(params.url).orEmpty())).outcome()

suspend operator fun ChatFileUriResolver.invoke(params: DownloadClientDocumentParams): OperationOutcome<SharingFile> =
    invoke(MessageFile(params.id, extractFileName(params.url).orEmpty())).outcome()

suspend operator fun CacheUriResolver.invoke(params: DownloadOperatorDocumentParams): OperationOutcome<SharingFile> =
    (resolveCacheUri(MessageFile(params.id, extractFileName(params.url).orEmpty())) as OptionalResult<*>).outcome()

suspend operator fun ChatMessageSender3.invoke(params: StartChatParams) = sendMessage(params)

suspend operator fun DraftTextSource.invoke(): String = getDraft()

suspend operator fun SaveDraftUseCase.invoke(text: String) = execute(TextHolder(text))

suspend operator fun ChatUploadSender.invoke(id: String) = updateMessageStatus(id)

suspend operator fun ChatMessageFetcher.invoke(id: String) = execute(id)

suspend operator fun LastMessageChecker.invoke(): Boolean = lastMessageIsText()

internal suspend operator fun ChatRepositoryAdapter.invoke() = execute()

internal suspend fun ChatRepositoryUseCase.sendSystem(online: Boolean) = invoke(ChatRepositoryParams(online))

// State helpers of the view model: states derived from others, with no scope of their own.
fun <T, R> mapState(state: StateFlow<T>, transform: (T) -> R): StateFlow<R> = DerivedState({ transform(state.value) }, state.map(transform))

fun <A, B, R> combineState(a: StateFlow<A>, b: StateFlow<B>, transform: (A, B) -> R): StateFlow<R> =
    DerivedState({ transform(a.value, b.value) }, combine(a, b, transform))

private class DerivedState<T>(private val current: () -> T, private val changes: Flow<T>) : StateFlow<T> {
    override val value: T get() = current()

    override val replayCache: List<T> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        changes.distinctUntilChanged().collect(collector)
        awaitCancellation()
    }
}

/** At most one value each half second. */
fun <T> Flow<T>.throttled(): Flow<T> = sample(ChatFragmentViewModel.debounceMillis)

/** The events the chat screen reports, under the view model's names. */
object MetricaEvent {
    private fun format(fileName: String) = fileName.toLowerCaseDomainName() ?: fileName

    fun FileUploaded(fileName: String): SupportScreen = SupportScreen.SendFromFilesSuccess(format(fileName))
    fun FileUploadFailed(fileName: String, error: String): SupportScreen = SupportScreen.SendFromFilesFailure(format(fileName), error)
    fun GalleryImageUploaded(fileName: String): SupportScreen = SupportScreen.SendFromGallerySuccess(format(fileName))
    fun GalleryImageUploadFailed(fileName: String, error: String): SupportScreen = SupportScreen.SendFromGalleryFailure(format(fileName), error)
    fun CameraImageUploaded(fileName: String): SupportScreen = SupportScreen.SendFromCameraSuccess(format(fileName))
    fun CameraImageUploadFailed(fileName: String, error: String): SupportScreen = SupportScreen.SendFromCameraFailure(format(fileName), error)
    fun FileDownloaded(fileName: String): SupportScreen = SupportScreen.DownloadFileSuccess(format(fileName))
    fun FileDownloadFailed(fileName: String, error: String): SupportScreen = SupportScreen.DownloadFileFailure(format(fileName), error)
    fun OperatorFileReceived(fileName: String): SupportScreen = SupportScreen.FileFromOperatorSuccess(format(fileName))
    fun ChatStartFailed(error: String): SupportScreen = SupportScreen.ShowGenericErrorChat(error)
    val HistoryFetched: SupportScreen get() = SupportScreen.ConfirmedHistoryLoadMore
    val HistoryFetchFailed: SupportScreen get() = SupportScreen.RejectedHistoryLoadMore
    val SwitchedToOperator: SupportScreen get() = SupportScreen.ShowOperatorSearch
    val OperatorMessageReceived: SupportScreen get() = SupportScreen.ShowOperatorAnswer
    val NpsSurveyShown: SupportScreen get() = SupportScreen.ShowNps
    val FcrSurveyShown: SupportScreen get() = SupportScreen.ShowFcr
    val BotMessageReceived: SupportScreen get() = SupportScreen.ShowBotAnswer
    val HistoryLoadStarted: SupportScreen get() = SupportScreen.ShowHistoryLoad
}
