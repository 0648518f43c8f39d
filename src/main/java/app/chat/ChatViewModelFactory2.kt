package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import support.ChatTracker
import support.Logger
import app.chat.debug.ChatResourceProvider
import app.model3.StringHolder

/**
 * Holds every dependency of ChatFragmentViewModel, so that ViewModelProvider can build it with a
 * no-argument create call. The logger, tracker, resource provider, session key and string holder
 * may be null and are passed on as they are.
 */
class ChatViewModelFactory2(
    private val watchSocketConnectionUseCase: ChatListProvider,
    private val watchMessagesUseCase: MessageHistoryRepository,
    private val watchDeliveredTextMessageUseCase: ChatFlowProvider,
    private val loadHistoryUseCase: ChatHistoryCleaner,
    private val fetchMoreHistoryUseCase: ChatHistoryLoader,
    private val sendNewMessageUseCase: ChatMessageSender4,
    private val retryMessageSendingUseCase: ChatRetryHandler,
    private val preparePhotoUseCase: FileSender,
    private val uploadImageFromCameraUseCase: ChatMessageSender7,
    private val uploadImagesFromGalleryUseCase: ChatMessageSender6,
    private val downloadClientImageUseCase: ChatCacheUriResolver,
    private val uploadFilesUseCase: ChatSendUseCase3,
    private val downloadClientDocumentUseCase: ChatFileUriResolver,
    private val downloadOperatorImageUseCase: ChatFileUrlResolver,
    private val downloadOperatorDocumentUseCase: CacheUriResolver,
    private val retryUploadImageUseCase: FileUploader,
    private val retryUploadFileUseCase: ChatFileUploadUseCase,
    private val startChatUseCase: ChatMessageSender3,
    private val stopChatUseCase: ChatClearUseCase,
    private val getDraftUseCase: DraftTextSource,
    private val updateDraftUseCase: SaveDraftUseCase,
    private val deleteTextMessageUseCase: StubChatHandler,
    private val deleteImageMessageUseCase: ChatMessageSender5,
    private val deleteFileMessageUseCase: ChatSendUseCase,
    private val validateImageFileUseCase: FileUploadProcessor,
    private val validateDocumentUseCase: ChatFileChecker,
    private val validatePhotoImageUseCase: ChatAttachmentSaver,
    private val validateGalleryImageUseCase: ChatFileResolver,
    private val makeSystemMessageOldUseCase: ChatSendUseCase2,
    private val makeOperatorTextMessageOldUseCase: ChatMessageSyncer,
    private val makeOperatorFileMessageOldUseCase: ChatMessageSender2,
    private val makeOperatorImageMessageOldUseCase: ChatMessageSender,
    private val makeClientTextMessageOldUseCase: ChatRepositoryWrapper,
    private val makeClientImageMessageOldUseCase: ChatSyncUseCase,
    private val makeDocumentMessageOldUseCase: ChatUploadSender,
    private val makeSurveyOldUseCase: ChatMessageFetcher,
    private val makeBotMessageOldUseCase: ChatSessionStarter,
    private val closeSurveyUseCase: ChatSessionCloser,
    private val closeSurveyLocallyUseCase: ChatSyncTrigger,
    private val answerNpcSurveyUseCase: NpsSurveySubmitter,
    private val answerFcrSurveyUseCase: ChatAnswerSender,
    private val checkIfSurveyFinishedUseCase: LastMessageChecker,
    private val clearBotButtonsUseCase: ChatRepositoryAdapter,
    private val removePendingMessagesUseCase: ChatSyncAction,
    private val getSupportConfigUseCase: ConfigUseCase,
    private val watchDebugModeUseCase: ChatListLoader,
    private val sendUserStatusUseCase: ChatRepositoryUseCase,
    private val watchOperatorStatusUseCase: ChatHistoryFetcher,
    private val appSettings: ChatPreferences,
    private val supportAppMetrica: CallbackInvoker,
    private val connectionStateMonitor: NetworkStateMonitor,
    private val chatFileUtils: FileStore,
    private val logger: Logger?,
    private val linkHandler: NotificationSettingsOpener,
    private val chatTracker: ChatTracker?,
    private val chatResourceProvider: ChatResourceProvider?,
    private val chatSessionKey: String?,
    private val productId: String,
    private val stringHolder: StringHolder?
) : ViewModelProvider.Factory {

    // Passes the same injected instances into each ViewModel it creates. Only ChatAppeal is
    // constructed anew on every call.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ChatFragmentViewModel itself and any of its supertypes, such as
        // ViewModel. A request for any other class, including a subclass, is rejected here.
        if (!modelClass.isAssignableFrom(ChatFragmentViewModel::class.java)) {
            throw IllegalStateException("Wrong view model class: $modelClass")
        }

        // The arguments are positional, and several go in a different order from the constructor
        // parameters above. For example, watchDebugModeUseCase is passed fourth, and productId
        // comes before chatSessionKey. Any reordering must follow ChatFragmentViewModel's
        // parameter list. Where neighbouring parameters share a type, a swap would still compile.
        // The cast to T is unchecked.
        return ChatFragmentViewModel(
            watchSocketConnectionUseCase,
            watchMessagesUseCase,
            watchDeliveredTextMessageUseCase,
            watchDebugModeUseCase,
            loadHistoryUseCase,
            fetchMoreHistoryUseCase,
            sendNewMessageUseCase,
            retryMessageSendingUseCase,
            preparePhotoUseCase,
            uploadImageFromCameraUseCase,
            uploadImagesFromGalleryUseCase,
            uploadFilesUseCase,
            downloadClientImageUseCase,
            downloadClientDocumentUseCase,
            downloadOperatorImageUseCase,
            downloadOperatorDocumentUseCase,
            startChatUseCase,
            stopChatUseCase,
            retryUploadImageUseCase,
            retryUploadFileUseCase,
            getDraftUseCase,
            updateDraftUseCase,
            deleteTextMessageUseCase,
            deleteImageMessageUseCase,
            deleteFileMessageUseCase,
            validateImageFileUseCase,
            validateDocumentUseCase,
            validatePhotoImageUseCase,
            validateGalleryImageUseCase,
            makeSystemMessageOldUseCase,
            makeOperatorTextMessageOldUseCase,
            makeOperatorFileMessageOldUseCase,
            makeOperatorImageMessageOldUseCase,
            makeClientTextMessageOldUseCase,
            makeClientImageMessageOldUseCase,
            makeDocumentMessageOldUseCase,
            makeSurveyOldUseCase,
            makeBotMessageOldUseCase,
            closeSurveyUseCase,
            closeSurveyLocallyUseCase,
            answerNpcSurveyUseCase,
            answerFcrSurveyUseCase,
            checkIfSurveyFinishedUseCase,
            clearBotButtonsUseCase,
            removePendingMessagesUseCase,
            getSupportConfigUseCase,
            sendUserStatusUseCase,
            watchOperatorStatusUseCase,
            appSettings,
            supportAppMetrica,
            chatFileUtils,
            linkHandler,
            ChatAppeal(),
            connectionStateMonitor,
            logger,
            chatTracker,
            productId,
            chatSessionKey,
            chatResourceProvider,
            stringHolder
        ) as T
    }
}
