package app.chat

import app.chat.model.MessageDto

/*
 * The conversation's parts under the names its code gives them.
 */

/** The chat's remote source, as the repository calls it. */
typealias ChatNetworkSource = ChatRepository2

/** The draft of the message being written, kept on the device. */
typealias ChatLocalSource = DraftStore

typealias DispatcherProvider = ChatEventListener

typealias IdGenerator = EmptyPlaceholder

typealias DateTimeHelper = DateFormatter

typealias UserId = app.identity.Guid

/** Sends the client's text message [dto]. */
suspend fun ChatRepository2.sendMessage(dto: MessageDto): OptionalResult<Unit> = loadHistory(dto)

/** A new message from support is stored: the client tells the session it is online. */
fun ChatRepository2.notifyNewMessage() = deleteDialog(ConnectionState.ONLINE)

/** Maps the client's messages to what the socket sends. */
class MessageToDtoMapper(val dateFormatter: DateTimeHelper)

typealias SlaveId = app.model3.SlaveId

typealias Guid = app.identity.Guid

/** The id's string as the decompiled chat stores read it. */
fun Guid.getGuid(): String = guid

/** The file's name as the decompiled steps read it. */
fun app.model3.FileInfo.getName(): String = name

internal typealias ChatRequest2 = TextMessage3

internal typealias OperatorTextMessage = OperatorTextMsg

typealias OperatorTextUpdate = OperatorTextMsgUpdate

typealias OperatorImageProgress = ImageProgressEvent

// Other names of the domain types' fields.
val SurveyEvent.survey: Message get() = message

val CommonMessage.messageId: String get() = id

val TextMessage.messageId: String get() = id

val Message.questionType: QuestionKind get() = questionKind

val AuthFeatureState.featureName: Feature get() = feature

val SupportService.config: GroupWithFeatures? get() = groupWithFeatures

val support.SourceHolder.sourceFileRef: app.model3.FileInfo get() = get()

fun ServiceRepository.findByName(serviceName: ServiceName): SupportService? = findServiceByName(serviceName)

/** Stores the survey as the server closed or updated it. */
internal suspend fun SurveyRepository.close(survey: Message) = saveSurvey(survey)

/** What the chat session's scope runs on besides its job and dispatcher, as the repository's own scope. */
internal object ChatScopeContext {
    val element: kotlin.coroutines.CoroutineContext = IoDispatcher.context
}

// The chat screen's use cases under the names its view model gives them.
typealias WatchSocketConnectionUseCase = ChatListProvider
typealias WatchMessagesUseCase = MessageHistoryRepository
typealias WatchDeliveredTextMessageUseCase = ChatFlowProvider
typealias WatchDebugModeUseCase = ChatListLoader
typealias LoadHistoryUseCase = ChatHistoryCleaner
typealias FetchMoreHistoryUseCase = ChatHistoryLoader
typealias SendTextMessageUseCase = ChatMessageSender4
internal typealias RetryMessageSendingUseCase = ChatRetryHandler
typealias PreparePhotoUploadUseCase = FileSender
typealias UploadCameraImageUseCase = ChatMessageSender7
typealias UploadGalleryImagesUseCase = ChatMessageSender6
typealias UploadFilesUseCase = ChatSendUseCase3
typealias DownloadClientImageUseCase = ChatCacheUriResolver
typealias DownloadClientDocumentUseCase = ChatFileUriResolver
internal typealias DownloadOperatorImageUseCase = ChatFileUrlResolver
typealias DownloadOperatorDocumentUseCase = CacheUriResolver
internal typealias RetryUploadImageUseCase = FileUploader
internal typealias RetryUploadFileUseCase = ChatFileUploadUseCase
typealias StartChatUseCase = ChatMessageSender3
typealias StopChatUseCase = ChatClearUseCase
typealias GetDraftUseCase = DraftTextSource
typealias UpdateDraftUseCase = SaveDraftUseCase
typealias DeleteTextMessageUseCase = StubChatHandler
typealias DeleteImageMessageUseCase = ChatMessageSender5
internal typealias DeleteFileMessageUseCase = ChatSendUseCase
typealias ValidateImageFileUseCase = FileUploadProcessor
typealias ValidateDocumentUseCase = ChatFileChecker
internal typealias ValidatePhotoImageUseCase = ChatAttachmentSaver
typealias ValidateGalleryImageUseCase = ChatFileResolver
internal typealias MakeSystemMessageOldUseCase = ChatSendUseCase2
typealias MakeOperatorTextMessageOldUseCase = ChatMessageSyncer
internal typealias MakeOperatorFileMessageOldUseCase = ChatMessageSender2
typealias MakeOperatorImageMessageOldUseCase = ChatMessageSender
typealias MakeClientTextMessageOldUseCase = ChatRepositoryWrapper
typealias MakeClientImageMessageOldUseCase = ChatSyncUseCase
typealias MakeClientDocumentMessageOldUseCase = ChatUploadSender
typealias MakeSurveyOldUseCase = ChatMessageFetcher
typealias MakeBotMessageOldUseCase = ChatSessionStarter
typealias CloseSurveyUseCase = ChatSessionCloser
typealias CloseSurveyLocallyUseCase = ChatSyncTrigger
typealias AnswerNpcSurveyUseCase = NpsSurveySubmitter
typealias AnswerFcrSurveyUseCase = ChatAnswerSender
/** The NPS answer as the survey handling (dispatchEvent) hands it to its sender. */
typealias NpsAnswerHolder = SurveyAnswer
typealias CheckIfSurveyFinishedUseCase = LastMessageChecker
internal typealias ClearBotButtonsUseCase = ChatRepositoryAdapter
typealias RemovePendingMessagesUseCase = ChatSyncAction
internal typealias GetSupportConfigUseCase = ConfigUseCase
internal typealias SendUserStatusUseCase = ChatRepositoryUseCase
typealias WatchOperatorStatusUseCase = ChatHistoryFetcher
typealias AppSettings = ChatPreferences
typealias SupportAppMetrica = CallbackInvoker
typealias ChatFileUtils = FileStore
typealias LinkHandler = NotificationSettingsOpener
typealias InternetConnectionStateMonitor = NetworkStateMonitor

/** Whether a chat is the live one or an appeal's ([ChatAppeal]). */
enum class AppealType {
    ONLINE,
    TICKET,
}
