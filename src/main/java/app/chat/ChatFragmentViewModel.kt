/*
 * Drives the support chat screen by turning screen actions into use-case calls and exposing the
 * results as flows the screen collects. Stored messages come from watchMessagesUseCase into a
 * replaying shared flow. Everything derived from that flow reads that latest list, including the
 * visible list, history paging, the unread badge and the scroll button. uiState moves between the
 * initial, loading, content and error panes as startChat, loadHistory and handleError run, and
 * inputState and screenContent follow it. Uploads, downloads and message reads report metrics, and
 * one-off results go out on buffered shared flows (uiEvents, actionsFlow,
 * scrollToBottomEventsFlow) that have no replay. A value emitted while nothing collects one of
 * those flows is lost.
 */
package app.chat

import analytics5.SupportScreen

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.debug.ChatResourceProvider as ChatConfig
import app.model3.StringHolder as InitialMessageHolder
import app.chat.ChatAppeal as Appeal
import app.chat.DialogInfo as ChatItem
import app.chat.SystemMessage as SystemMessageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import support.ChatTracker as ConnectionStatus
import support.Logger as ITSupportLogger
import app.chat.model.SystemEventType as SystemMessageType
import java.util.concurrent.TimeUnit

// ViewModel for the chat screen
class ChatFragmentViewModel internal constructor(
    watchSocketConnectionUseCase: WatchSocketConnectionUseCase,
    private val watchMessagesUseCase: WatchMessagesUseCase,
    internal val watchDeliveredTextMessageUseCase: WatchDeliveredTextMessageUseCase,
    watchDebugModeUseCase: WatchDebugModeUseCase,
    private val loadHistoryUseCase: LoadHistoryUseCase,
    private val fetchMoreHistoryUseCase: FetchMoreHistoryUseCase,
    internal val sendNewMessageUseCase: SendTextMessageUseCase,
    internal val retryMessageSendingUseCase: RetryMessageSendingUseCase,
    private val preparePhotoUseCase: PreparePhotoUploadUseCase,
    private val uploadImageFromCameraUseCase: UploadCameraImageUseCase,
    private val uploadImagesFromGalleryUseCase: UploadGalleryImagesUseCase,
    private val uploadFilesUseCase: UploadFilesUseCase,
    private val downloadClientImageUseCase: DownloadClientImageUseCase,
    private val downloadClientDocumentUseCase: DownloadClientDocumentUseCase,
    private val downloadOperatorImageUseCase: DownloadOperatorImageUseCase,
    private val downloadOperatorDocumentUseCase: DownloadOperatorDocumentUseCase,
    private val startChatUseCase: StartChatUseCase,
    private val stopChatUseCase: StopChatUseCase,
    internal val retryUploadImageUseCase: RetryUploadImageUseCase,
    internal val retryUploadFileUseCase: RetryUploadFileUseCase,
    private val getDraftUseCase: GetDraftUseCase,
    private val updateDraftUseCase: UpdateDraftUseCase,
    deleteTextMessageUseCase: DeleteTextMessageUseCase,
    internal val deleteImageMessageUseCase: DeleteImageMessageUseCase,
    internal val deleteFileMessageUseCase: DeleteFileMessageUseCase,
    private val validateImageFileUseCase: ValidateImageFileUseCase,
    private val validateDocumentUseCase: ValidateDocumentUseCase,
    private val validatePhotoImageUseCase: ValidatePhotoImageUseCase,
    private val validateGalleryImageUseCase: ValidateGalleryImageUseCase,
    private val makeSystemMessageOldUseCase: MakeSystemMessageOldUseCase,
    private val makeOperatorTextMessageOldUseCase: MakeOperatorTextMessageOldUseCase,
    private val makeOperatorFileMessageOldUseCase: MakeOperatorFileMessageOldUseCase,
    private val makeOperatorImageMessageOldUseCase: MakeOperatorImageMessageOldUseCase,
    private val makeClientTextMessageOldUseCase: MakeClientTextMessageOldUseCase,
    private val makeClientImageMessageOldUseCase: MakeClientImageMessageOldUseCase,
    private val makeClientDocumentMessageOldUseCase: MakeClientDocumentMessageOldUseCase,
    private val makeSurveyOldUseCase: MakeSurveyOldUseCase,
    private val makeBotMessageOldUseCase: MakeBotMessageOldUseCase,
    internal val closeSurveyUseCase: CloseSurveyUseCase,
    private val closeSurveyLocallyUseCase: CloseSurveyLocallyUseCase,
    private val answerNpcSurveyUseCase: AnswerNpcSurveyUseCase,
    private val answerFcrSurveyUseCase: AnswerFcrSurveyUseCase,
    private val checkIfSurveyFinishedUseCase: CheckIfSurveyFinishedUseCase,
    internal val clearBotButtonsUseCase: ClearBotButtonsUseCase,
    private val removePendingMessagesUseCase: RemovePendingMessagesUseCase,
    private val getSupportConfigUseCase: GetSupportConfigUseCase,
    private val sendUserStatusUseCase: SendUserStatusUseCase,
    watchOperatorStatusUseCase: WatchOperatorStatusUseCase,
    private val appSettings: AppSettings,
    @JvmField val supportAppMetrica: SupportAppMetrica,
    private val chatFileUtils: ChatFileUtils,
    internal val linkHandler: LinkHandler,
    initialAppeal: Appeal,
    connectionStateMonitor: InternetConnectionStateMonitor,
    val logger: ITSupportLogger?,
    private val connectionLogger: ConnectionStatus?,
    private val product: String,
    private val chatId: String?,
    private val chatConfig: ChatConfig?,
    private val initialMessageHolder: InitialMessageHolder?
) : ViewModel() {

    // Holds the appeal argument of the last startChatIfNeeded call that actually started a chat;
    // calls that find the chat already running leave it unchanged.
    var startChatRequestedFlag: Boolean = false

    /** The survey answers' senders under the names the survey handling (dispatchEvent) reads. */
    internal val npsAnswerUseCase get() = answerNpcSurveyUseCase
    internal val fcrAnswerSender get() = answerFcrSurveyUseCase

    // Controls whether the appeal banner is shown: observeAppeal yields the appeal only while this
    // is true, and reopenResolvedAppeal acts only while it is true.
    val showResolvedAppeal = MutableStateFlow(false)
    // replay = 1 keeps the latest list, so visibleMessages can read it from replayCache without
    // collecting, and late subscribers get it at once. The extra buffer of 100 lets emit return
    // without waiting on slow collectors until 100 lists are queued.
    private val messagesFlow = MutableSharedFlow<List<ChatItem>>(replay = 1, extraBufferCapacity = 100)
    val messages: SharedFlow<List<ChatItem>> = messagesFlow.asSharedFlow()
    // Starts empty until loadDraft replaces it with the stored draft; onCleared writes the current
    // text back.
    private val draftText = MutableStateFlow(Draft(""))
    val draftState: StateFlow<Draft> = draftText.asStateFlow()
    val connectionState: StateFlow<NetworkType> = connectionStateMonitor.networkState
    val chatStatus: StateFlow<ChatStatus> = watchSocketConnectionUseCase.execute()
    val isNetworkAvailable = connectionStateMonitor.isConnected
    // No buffer and no replay: emit waits for every current subscriber to take the value, and a
    // value emitted with no subscriber is dropped.
    private val scrollToBottomEventsFlow = MutableSharedFlow<Unit>()
    val scrollToBottomEvents = scrollToBottomEventsFlow.asSharedFlow()
    // extraBufferCapacity lets tryEmit succeed without suspending from the download paths. With no
    // subscriber, tryEmit still reports success but the event is discarded, because replay is 0.
    val uiEvents = MutableSharedFlow<Any>(extraBufferCapacity = 100)
    val events = uiEvents.asSharedFlow()
    // Seeded with the constructor's appeal; only reopenResolvedAppeal changes it afterwards.
    private val appealFlow = MutableStateFlow(initialAppeal)
    val appealState: StateFlow<Appeal> = appealFlow.asStateFlow()
    private val loadingFlow = MutableStateFlow(false)
    val isLoading = loadingFlow.asStateFlow()
    val debugMode: Flow<Boolean> = watchDebugModeUseCase.execute()
    val appealBanner: Flow<Appeal?> = observeAppeal()
    // Starts in InitialScreenState. startChat, loadHistory, handleError, retryConnection and
    // onReloginClick are the steps that move it.
    val uiState = MutableStateFlow<ChatScreenState>(InitialScreenState)
    // Guards loadHistory against overlapping runs. It is cleared on success after the short poll
    // delay, and by handleError on failure.
    val isHistoryLoading = MutableStateFlow(false)
    val screenContent = mapState(uiState) { state -> state is ContentScreenState }
    // True only when the draft has non-whitespace text and the content pane is shown. For example,
    // "  " gives false, and "hi" while loading also gives false.
    val inputState = combineState(draftState, uiState) { draft, state ->
        draft.text.isNotBlank() && state is ContentScreenState
    }
    val operatorStatus = watchOperatorStatusUseCase.execute()
    // A buffer of 1 lets onInputTouched use tryEmit; a second request arriving before the first is
    // consumed is dropped rather than suspending.
    private val operatorStatusRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    internal val _operatorRequests: MutableSharedFlow<Unit> get() = operatorStatusRequests
    // combine emits nothing until both sides have a value, so the operator status stays hidden
    // until the first request passes the throttle. After that, every new status passes through.
    // Eager sharing starts collection with the ViewModel, and replay 0 means a late subscriber
    // waits for the next change.
    val operatorStatusVisible = combine(operatorStatusRequests.throttled().map { true }, operatorStatus) { _, status ->
        status
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 0)
    // Position of a row in the latest message list. lastVisibleMessage and the new-message check
    // in init index the list with it.
    private val lastVisiblePosition = MutableStateFlow(0)
    val unreadCount = MutableStateFlow(0)
    val hasUnread = unreadCount.map { it > 0 }.distinctUntilChanged()
    // The badge needs both unread messages and the content pane. For example, a count of 3 while
    // loading gives false.
    val unreadBadge = combine(unreadCount, screenContent) { count, contentShown -> contentShown && count > 0 }
    // Pairs the list size with the badge flag; distinctUntilChanged skips re-emission of an
    // unchanged list. WhileSubscribed stops upstream collection when the screen stops collecting,
    // and subscribers see 0 to false until the first real pair.
    val scrollDownState: StateFlow<Pair<Int, Boolean>> =
        combine(messages.distinctUntilChanged().map { it.size }, unreadBadge) { size, showBadge -> size to showBadge }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0 to false)
    // getOrNull yields null for a position past the end. For example, position 5 in a 3-item list
    // gives null instead of throwing.
    val lastVisibleMessage = combine(lastVisiblePosition, messages.distinctUntilChanged()) { position, items ->
        items.getOrNull(position)
    }.flowOn(Dispatchers.Default)

    // The collectors start before the draft is restored, so messages and chat status are observed
    // from construction on. The draft then replaces the empty initial text once getDraftUseCase
    // returns.
    init {
        observeMessages()
        observeChatStatus()
        observeDeliveredMessages()
        launchWithLifecycle { ChatStateCollector2(this@ChatFragmentViewModel).invoke(this) }
        // The rows from the first one on screen to the end are seen: new ones are marked old and reported.
        launchWithLifecycle { combine(lastVisiblePosition, messages.distinctUntilChanged(), ::Pair).collect { (position, items) -> filterNewMessages(position, items) } }
        restoreDraft()
    }

    /**
     * Sends user text message
     *
     * @param text text of user message
     */
    fun sendMessage(text: String) {
        // A message sent into a resolved ticket whose banner is shown first hides the banner and
        // puts the appeal back in progress.
        reopenResolvedAppeal()

        try {
            // The connection is sampled once, at send time. INITIAL counts as connected here; only
            // NO_INTERNET does not.
            val isConnected = connectionState.value != NetworkType.NO_INTERNET

            // The text send and the preparation of pending photo messages run as two separate
            // jobs.
            launchWithLifecycle { sendNewMessageUseCase.sendText(text, isConnected) }
            launchWithLifecycle { preparePhotoUseCase.preparePendingMessages() }
        } catch (error: Throwable) {
            logger?.error(error, tag = "ChatFragmentViewModel")
        }
    }

    /** A text goes out in parts (MessageChunkSender). */
    private suspend fun SendTextMessageUseCase.sendText(text: String, isConnected: Boolean) = MessageChunkSender(text, isConnected, this@ChatFragmentViewModel).send()

    /** A tapped link: the host's link interceptor, else the app that opens it (UrlOpenJob). */
    internal suspend fun openUrl(url: String) = UrlOpenJob(this, url)()

    // A start is requested only when the chat is CLOSED or in ERROR. Any other status, such as one
    // already opened, is just logged.
    fun startChatIfNeeded(appeal: Boolean) {
        when {
            chatStatus.value == ChatStatus.CLOSED || chatStatus.value == ChatStatus.ERROR -> {
                startChatRequestedFlag = appeal

                launchWithLifecycle { startChat(appeal) }
            }

            else -> logger?.debug(message = "No need to start chat", tag = "ChatFragmentViewModel")
        }
    }

    // Each result is reported separately. A failure without a file name is reported with an empty
    // name, and the error message is reported via toString, so a null message appears as "null".
    suspend fun uploadFiles(list: List<Uri>) {
        val results = uploadFilesUseCase(UploadFilesParams(list))
        for (result in results) {
            if (result is OperationSuccess) {
                supportAppMetrica.reportEvent(MetricaEvent.FileUploaded(result.value.name))
            }
            if (result is OperationFailure) {
                val error = result.error
                supportAppMetrica.reportEvent(
                    MetricaEvent.FileUploadFailed(error.fileName ?: "", error.message.toString())
                )
            }
        }
        // After the batch, any survey is closed locally (waiting first if it is finished) and bot
        // reply buttons are cleared. This also happens when every upload failed.
        finishSurveyWithDelay()
        clearBotButtonsUseCase()
    }

    // Same flow as uploadFiles, for gallery image strings.
    suspend fun uploadGalleryImages(list: List<String>) {
        val results = uploadImagesFromGalleryUseCase(UploadGalleryImagesParams(list))
        for (result in results) {
            if (result is OperationSuccess) {
                supportAppMetrica.reportEvent(MetricaEvent.GalleryImageUploaded(result.value.name))
            }
            if (result is OperationFailure) {
                val error = result.error
                supportAppMetrica.reportEvent(
                    MetricaEvent.GalleryImageUploadFailed(error.fileName ?: "", error.message.toString())
                )
            }
        }
        finishSurveyWithDelay()
        clearBotButtonsUseCase()
    }

    /**
     * Process image taken by client's camera.
     *
     * @param filePath path to image in file system
     */
    suspend fun uploadCameraImage(filePath: String) {
        // Unlike the batch uploads, the failure event takes its name from the file path via
        // getFileName rather than from the error.
        val result = uploadImageFromCameraUseCase(UploadCameraImageParams(filePath))

        if (result is OperationSuccess) {
            supportAppMetrica.reportEvent(MetricaEvent.CameraImageUploaded(result.value.name))

            logger?.debug(message = "Image $filePath from camera was uploaded", tag = "ChatFragmentViewModel")
        }
        if (result is OperationFailure) {
            val error = result.error
            supportAppMetrica.reportEvent(
                MetricaEvent.CameraImageUploadFailed(getFileName(filePath), error.message.toString())
            )
        }
        finishSurveyWithDelay()
        clearBotButtonsUseCase()
    }

    suspend fun downloadDocument(
        id: String,
        url: String,
        isClient: Boolean
    ) {
        // The name is taken from the URL only for metrics; an unparsable URL reports an empty
        // name.
        val fileName = extractFileName(url) ?: ""

        // isClient chooses the client or operator download use case; both take the message id and
        // URL.
        val result = if (isClient) {
            downloadClientDocumentUseCase(DownloadClientDocumentParams(id, url))
        } else {
            downloadOperatorDocumentUseCase(DownloadOperatorDocumentParams(id, url))
        }

        if (result is OperationSuccess) {
            val document = result.value
            // A document served from the cache still opens, but is not counted as a download.
            if (!document.fromCache) {
                supportAppMetrica.reportEvent(MetricaEvent.FileDownloaded(fileName))
            }
            uiEvents.tryEmit(OpenDocumentEvent(document))
        }
        if (result is OperationFailure) {
            supportAppMetrica.reportEvent(MetricaEvent.FileDownloadFailed(fileName, result.error.message.toString()))
            // On failure the screen gets FileErrorEvent, which carries no detail; the reason only
            // goes to metrics.
            uiEvents.tryEmit(FileErrorEvent)
        }
    }

    suspend fun downloadImage(
        id: String,
        url: String,
        isClient: Boolean
    ) {
        // Mirrors downloadDocument, but the open event carries the image URI together with the
        // original URL.
        val fileName = extractFileName(url) ?: ""

        val result = if (isClient) {
            downloadClientImageUseCase(DownloadClientImageParams(id, url))
        } else {
            downloadOperatorImageUseCase(DownloadOperatorImageParams(id, url))
        }

        if (result is OperationSuccess) {
            val image = result.value
            if (!image.fromCache) {
                supportAppMetrica.reportEvent(MetricaEvent.FileDownloaded(fileName))
            }
            uiEvents.tryEmit(OpenImageEvent(image.uri, url))
        }
        if (result is OperationFailure) {
            supportAppMetrica.reportEvent(MetricaEvent.FileDownloadFailed(fileName, result.error.message.toString()))
            uiEvents.tryEmit(FileErrorEvent)
        }
    }

    /**
     * Fetches more history from the last visible message when the network is available.
     */
    suspend fun fetchMoreHistory() {
        // Paging is skipped with no internet and in the INITIAL network state, before any
        // connectivity is known.
        if (connectionState.value in arrayOf(NetworkType.NO_INTERNET, NetworkType.INITIAL)) {
            return
        }

        // Paging starts from the last visible message. With no list yet, or a list holding no
        // visible messages, it returns without calling the use case.
        val lastId = visibleMessages()
            ?.lastOrNull()
            ?.id ?: return

        val result = fetchMoreHistoryUseCase(FetchMoreHistoryParams(lastId))

        if (result is OperationSuccess) {
            supportAppMetrica.reportEvent(MetricaEvent.HistoryFetched)
        }
        if (result is OperationFailure) {
            supportAppMetrica.reportEvent(MetricaEvent.HistoryFetchFailed)
            // A failed page goes through handleError, which may switch the whole screen to an
            // error pane.
            handleError(result.error)
        }
    }

    // Called for each message that became seen. Every branch marks the item old through its own
    // use case, and some also report that a message of that kind arrived. Types not listed are
    // ignored.
    suspend fun markMessageAsOld(item: ChatItem) {
        when (item) {
            is SystemMessageItem -> {
                makeSystemMessageOldUseCase(item.id)
                // Only the switch-to-operator system event is reported; other system messages are
                // just marked old.
                if (item.type == SystemMessageType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR) {
                    supportAppMetrica.reportEvent(MetricaEvent.SwitchedToOperator)
                }
            }

            is OperatorTextMessageItem -> {
                makeOperatorTextMessageOldUseCase(item.id)
                supportAppMetrica.reportEvent(MetricaEvent.OperatorMessageReceived)
            }

            is ClientTextMessageItem -> makeClientTextMessageOldUseCase(item.id)
            is ClientDocumentMessageItem -> makeClientDocumentMessageOldUseCase(item.id)
            is ClientImageMessageItem -> makeClientImageMessageOldUseCase(item.id)

            is OperatorFileMessageItem -> {
                makeOperatorFileMessageOldUseCase(item.id)
                // The received-file event is sent only when a name can be taken from the file URL.
                extractFileName(item.file.url)?.let {
                    supportAppMetrica.reportEvent(MetricaEvent.OperatorFileReceived(it))
                }
            }

            is OperatorImageMessageItem -> {
                makeOperatorImageMessageOldUseCase(item.id)
                extractFileName(item.file.url)?.let {
                    supportAppMetrica.reportEvent(MetricaEvent.OperatorFileReceived(it))
                }
            }

            is SurveyItem -> {
                // Ordinal 0 reports NpsSurveyShown and ordinal 1 reports FcrSurveyShown. Any other
                // ordinal reports nothing, but the survey is still marked old.
                when (item.surveyType.ordinal) {
                    0 -> supportAppMetrica.reportEvent(MetricaEvent.NpsSurveyShown)
                    1 -> supportAppMetrica.reportEvent(MetricaEvent.FcrSurveyShown)
                }
                makeSurveyOldUseCase(item.id)
            }

            is BotMessageItem -> {
                makeBotMessageOldUseCase(item.id)
                supportAppMetrica.reportEvent(MetricaEvent.BotMessageReceived)
            }

            else -> Unit
        }
    }

    // The pane returns to the initial state, and a 250 ms pause precedes the start request. The
    // request carries whether an initial message is waiting, the appeal flag and the current
    // connectivity.
    suspend fun startChat(appeal: Boolean) {
        val hasInitialMessage = initialMessageHolder != null
        uiState.update { InitialScreenState }
        delay(pollDelayMillis)

        startChatUseCase(StartChatParams(hasInitialMessage, appeal, isNetworkAvailable.value))

        logger?.debug(message = "ViewModel::startChat", tag = "ChatFragmentViewModel")

        // The status is checked right after the use case returns. An ERROR reached later is not
        // caught here.
        if (chatStatus.value == ChatStatus.ERROR) {
            uiState.update { ErrorScreenState }
            supportAppMetrica.reportEvent(MetricaEvent.ChatStartFailed("Unknown Error"))
        }
    }

    // The cached history is pushed to the screen only when the clear-history feature is explicitly
    // disabled and no history error is recorded.
    suspend fun restoreMessagesIfNeeded() {
        val config = getSupportConfigUseCase(ServiceName.CHAT)
        // Null when the config, its features or this feature is missing. That null also counts as
        // "clear" below, because null != false.
        val shouldClearHistory = config?.features?.items
            ?.firstOrNull { it.type == FeatureType.SHOULD_CLEAR_HISTORY_DB }
            ?.isEnabled

        // For example, a config with no feature list gives null, so the method returns. A
        // history-error flag of true also returns, even when the feature is false.
        if (appSettings.prefs.getBoolean("SUPPORT_CHAT_APP_SETTINGS_PREF:HAST_HISTORY_ERROR", false) ||
            shouldClearHistory != false
        ) {
            return
        }

        // Takes one snapshot of the stored messages and pushes it into the same flow that
        // observeMessages feeds.
        messagesFlow.emit(watchMessagesUseCase().first())
    }

    suspend fun loadHistory() {
        // A load already in progress makes this call a no-op. The flag is set before any
        // suspension, so a second call sees it.
        if (isHistoryLoading.value) {
            return
        }
        isHistoryLoading.update { true }
        supportAppMetrica.reportEvent(MetricaEvent.HistoryLoadStarted)

        uiState.update { LoadingScreenState }
        // Loads around the first visible message. With no list yet, a null id is passed.
        val firstId = visibleMessages()
            ?.firstOrNull()
            ?.id
        val result = loadHistoryUseCase(LoadHistoryParams(firstId))

        if (result is OperationSuccess) {
            // The content pane appears 250 ms after success, and only then is the loading flag
            // cleared. The user status is then sent as its own job.
            delay(pollDelayMillis)
            isHistoryLoading.update { false }
            uiState.update { ContentScreenState }
            launchWithLifecycle { sendUserStatusUseCase.sendSystem(true) }
        }
        if (result is OperationFailure) {
            handleError(result.error)
        }

        // These steps run whether the load succeeded or failed. Pending messages are removed, then
        // any initial message is sent once: the stored draft is cleared and the text goes out.
        launchWithLifecycle { removePendingMessagesUseCase() }
        initialMessageHolder?.message?.let { message ->
            launchWithLifecycle { updateDraftUseCase("") }
            sendMessage(message)
        }
        // The initial message is cleared after the attempt, so a later load does not send it
        // again.
        initialMessageHolder?.message = null
    }

    /**
     * Returns message items of the latest list, without client messages that are not delivered yet.
     */
    fun visibleMessages(): List<ChatItem>? {
        // Reads only the replay cache. Null means no list was ever emitted, which callers treat
        // differently from an empty result.
        val items = messages.replayCache.firstOrNull() ?: return null

        // flatMap keeps only operator text, bot, client text and attachment rows, and drops system
        // messages and surveys.
        return items
            .flatMap { item ->
                if (item is OperatorTextMessageItem || item is BotMessageItem || item is ClientTextMessageItem ||
                    item is ClientAttachmentMessageItem || item is OperatorAttachmentMessageItem
                ) listOf(item) else emptyList()
            }
            .filterNot { item ->
                if (item is ClientTextMessageItem) {
                    // Client rows still sending or failed are excluded, so paging ids only come
                    // from delivered messages.
                    item.status != MessageStatus.DELIVERED
                } else {
                    item is ClientAttachmentMessageItem && item.status != MessageStatus.DELIVERED
                }
            }
    }

    fun reopenResolvedAppeal() {
        val appeal = appealState.value
        // All three conditions are required. For example, a resolved ticket whose banner is hidden
        // stays resolved.
        if (appeal.type == AppealType.TICKET && appeal.status == AppealStatus.RESOLVED && showResolvedAppeal.value) {
            showResolvedAppeal.tryEmit(false)
            // The status change is applied to a copy, so subscribers of appealState receive a new
            // value.
            appealFlow.update { it.copy(status = AppealStatus.IN_PROGRESS) }
        }
    }

    fun observeMessages() {
        // Every list from the store is forwarded unchanged. This is the main source of
        // messagesFlow.
        launchWithLifecycle { watchMessagesUseCase().collect { messagesFlow.emit(it) } }
    }

    fun observeDeliveredMessages() {
        // A delivered text message clears the bot's reply buttons.
        launchWithLifecycle { watchDeliveredTextMessageUseCase.execute().collect { clearBotButtonsUseCase() } }
    }

    fun observeChatStatus() {
        launchWithLifecycle {
            chatStatus.collect(ChatEventHandler2(this@ChatFragmentViewModel))
        }
    }

    // Resolves the display name of a content path and reduces it to a file name. A missing name
    // gives "".
    suspend fun getFileName(url: String): String =
        chatFileUtils.getDisplayName(url)?.let { extractFileName(it) } ?: ""

    suspend fun finishSurveyWithDelay() {
        // A finished survey stays on screen for 5000 ms before the local close. An unfinished one
        // closes immediately.
        if (checkIfSurveyFinishedUseCase()) {
            delay(surveyDelayMillis)
        }

        closeSurveyLocallyUseCase()
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled when onCleared runs, so the save is launched in
        // GlobalScope to let the draft reach storage after the ViewModel is gone.
        GlobalScope.launch(Dispatchers.Main.immediate) { updateDraftUseCase(draftText.value.text) }
    }

    fun restoreDraft() {
        launchWithLifecycle { loadDraft() }
    }

    // Always clears the history-loading flag, so a later loadHistory can run again.
    fun handleError(error: ChatException) {
        isHistoryLoading.update { false }

        // With an open chat only the history failed: the history-error pane is shown and the error
        // is recorded in settings. Otherwise the whole chat failed.
        if (chatStatus.value == ChatStatus.OPENED) {
            uiState.update { HistoryErrorScreenState }
            appSettings.setHasHistoryError(true)
        } else {
            uiState.update { ErrorScreenState }
        }

        launchWithLifecycle { logger?.error(error, tag = "ChatFragmentViewModel") }
    }

    // The banner yields the appeal only while showResolvedAppeal is true; otherwise it yields
    // null.
    fun observeAppeal(): Flow<Appeal?> =
        combine(appealState, showResolvedAppeal) { appeal, show -> if (show) appeal else null }

    suspend fun loadDraft() {
        // Replaces whatever the input held with the stored draft text.
        draftText.emit(Draft(getDraftUseCase()))
    }

    // What the conversation screen (ChatFragment) calls, over the steps above.

    /** The stored history, as the screen lists it. */
    val history: SharedFlow<List<ChatItem>> get() = messages

    /** The input's text is kept as the draft. */
    fun onInputChanged(text: String) {
        // Every keystroke replaces the draft, which inputState and the save in onCleared then see.
        draftText.value = Draft(text)
    }

    /** Send: the draft's text goes out; a blank draft sends nothing. */
    fun onSendClick() {
        // Whitespace is trimmed first. For example, "  hi  " sends "hi", and "   " sends nothing.
        val text = draftText.value.text.trim()
        if (text.isNotEmpty()) sendMessage(text)
    }

    // Goes through loadHistory's guard, so a tap during a running load does nothing.
    fun retryHistoryLoading() = launchWithLifecycle { loadHistory() }

    fun onScrollButtonClick() = launchWithLifecycle { scrollToBottomEventsFlow.emit(Unit) }

    fun markMessagesRead() {
        // Resets the count, which also turns off hasUnread and the unread badge.
        unreadCount.value = 0
    }

    fun onFilePicked(uri: Uri) = onFilesPicked(listOf(uri))

    // Each pick is uploaded in a new job, so a second pick does not wait for the first.
    fun onFilesPicked(uris: List<Uri>) = launchWithLifecycle { uploadFiles(uris) }

    // Gallery URIs are passed on as strings, the form the gallery upload takes.
    fun onMediaPicked(uris: List<Uri>) = launchWithLifecycle { uploadGalleryImages(uris.map(Uri::toString)) }

    /** Sends the failed file [messageId] again. */
    fun retrySendFile(messageId: String, isImage: Boolean) = launchWithLifecycle { InitializeChatContinuation(this@ChatFragmentViewModel, isImage, messageId).run() }

    /** After a connection error the screen loads again until the restarted chat opens. */
    fun retryConnection() {
        // Only the pane changes here; the chat is restarted elsewhere.
        uiState.value = LoadingScreenState
    }

    /** The resume button of a resolved appeal's chat: the appeal is back in progress. */
    fun onResumeChatClick() = reopenResolvedAppeal()

    /** Back on the conversation: reported as such. */
    fun onBackPressed() = OnBackPressedReference(this)()

    // The camera permission's prompt and the settings dialog after a permanent denial, reported.
    fun onCameraPermissionGranted() = supportAppMetrica.reportEvent(SupportScreen.TapAllowCameraFirst)

    // Each camera-permission outcome maps to one screen event reported to metrics.
    fun onCameraPermissionDenied() = supportAppMetrica.reportEvent(SupportScreen.TapDeclineCameraFirst)

    fun onCameraPermissionPermanentlyDenied() = supportAppMetrica.reportEvent(SupportScreen.ShowCameraAccessRepeat)

    fun onCameraPermissionSettingsClick() = supportAppMetrica.reportEvent(SupportScreen.TapAllowCameraRepeat)

    fun onCameraPermissionDialogDismissed() = supportAppMetrica.reportEvent(SupportScreen.TapDeclineCameraRepeat)

    /** Drops the unsent file [messageId]. */
    fun delete(messageId: String, isImage: Boolean) = launchWithLifecycle { ChatSendCoroutine(messageId, this@ChatFragmentViewModel, isImage)() }

    /** The send button is enabled while the draft may go out. */
    val sendButtonState: StateFlow<Boolean> get() = inputState

    /** The attach button shows while the conversation is on screen. */
    val attachmentIconState: StateFlow<Boolean> get() = screenContent

    /** Which pane the conversation shows. */
    val chatState: StateFlow<ChatScreenState> get() = uiState

    // A buffer of 1 lets tryEmit succeed without suspending while one value waits.
    private val attachmentPopup = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** The attachment menu is asked for again (after a denied or empty pick). */
    val attachmentPopupVisible: SharedFlow<Boolean> = attachmentPopup.asSharedFlow()

    // A buffer of 10 lets the tryEmit calls below queue commands. Beyond that, or with no
    // collector, a command is dropped.
    private val actionsFlow = MutableSharedFlow<ChatScreenAction>(extraBufferCapacity = 10)

    /** What the screen itself must start: the camera, a picker, the app's settings. */
    val actions: SharedFlow<ChatScreenAction> = actionsFlow.asSharedFlow()

    /** Scroll commands for the list. */
    val commands: SharedFlow<Unit> get() = scrollToBottomEvents

    /** The operator's status, once asked for, as the toolbar's subtitle shows it. */
    val userStatus get() = operatorStatusVisible

    /** Whether history is loaded (no loading in progress). */
    val historyLoaded: Flow<Boolean> = isHistoryLoading.map { !it }

    /** The first non-empty history. */
    val initialLoad: Flow<List<ChatItem>> = messages.filter { it.isNotEmpty() }.take(1)

    /** The scroll-to-end button: the list's size and whether unread messages wait. */
    val scrollToEndVisible: StateFlow<Pair<Int, Boolean>> get() = scrollDownState

    /** Set while more history is being fetched, so one fetch runs at a time. */
    val isSendingState = MutableStateFlow(false)

    /** The first visible row of the list. */
    val uploadCountState: MutableStateFlow<Int> get() = lastVisiblePosition

    /** The first completely visible row of the list. */
    val retryCountState = MutableStateFlow(0)

    // Delegates to fetchMoreHistory, with the same network and last-id checks.
    suspend fun syncHistoryIfNeeded() = fetchMoreHistory()

    /** Attach: the camera, once its permission is granted. */
    fun takePhoto() { actionsFlow.tryEmit(ChatScreenAction.REQUEST_CAMERA) }

    // Each of these only emits a command; the screen performs the action.
    fun openCamera() { actionsFlow.tryEmit(ChatScreenAction.OPEN_CAMERA) }

    fun openGallery() { actionsFlow.tryEmit(ChatScreenAction.OPEN_GALLERY) }

    fun openFilePicker() { actionsFlow.tryEmit(ChatScreenAction.OPEN_FILES) }

    fun openAppSettings() { actionsFlow.tryEmit(ChatScreenAction.OPEN_APP_SETTINGS) }

    /** The attach button: reported, the keyboard hidden and the attachment menu shown (loadSettings). */
    fun showAttachmentMenu() = launchWithLifecycle { loadSettings() }

    /** The chat's session ends (the network is lost or changes). */
    suspend fun stopChat() = stopChatUseCase.execute(Unit)

    /** The camera's first request: its access prompt is reported. */
    fun waitForSync() = launchWithLifecycle { WaitForSyncCoroutine(this@ChatFragmentViewModel).run() }

    /** A tap on the input: the operator's status is asked for. */
    fun onInputTouched() { operatorStatusRequests.tryEmit(Unit) }

    /** After a session error the chat starts again from loading. */
    fun onReloginClick() {
        // The loading pane shows at once, and startChat then resets it to the initial pane before
        // its pause.
        uiState.value = LoadingScreenState
        launchWithLifecycle { startChat(false) }
    }

    /** A tapped image row: its file is fetched (or taken from the cache) and opened in the viewer; a failed one's error asks for the sheet. */
    fun onImageClick(message: ImageClickEvent) = launchWithLifecycle {
        // A retry row goes to its handler. Otherwise the row's kind selects a client or operator
        // download, and a row without a file URL does nothing.
        when (message) {
            is RetryUpload -> StateEventHandler(message, this@ChatFragmentViewModel)()
            is ImageMessage -> message.attachmentInfo.fileUrl?.let { downloadImage(message.id, it, isClient = true) }
            is ImageMessage3 -> message.attachmentInfo.fileUrl?.let { downloadImage(message.id, it, isClient = false) }
        }
    }

    /** A tapped document row: its file is fetched (or taken from the cache) and opened; a failed one's error asks for the sheet. */
    fun onDocumentClick(message: Any) = launchWithLifecycle {
        // Same routing as onImageClick, for document rows.
        when (message) {
            is RetryUpload2 -> ChatEventCoroutine(message, this@ChatFragmentViewModel).run()
            is Document -> message.attachmentInfo.fileUrl?.let { downloadDocument(message.id, it, isClient = true) }
            is Document2 -> message.attachmentInfo.fileUrl?.let { downloadDocument(message.id, it, isClient = false) }
        }
    }

    /** The camera preview's photo goes out as an image, then its comment as a message. */
    internal fun sendMessage(result: AttachmentSelectionResult) = launchWithLifecycle {
        // Only Uri attachments are uploaded, one after another in order. After that, any comment
        // is sent as text.
        result.attachments.forEach { attachment -> (attachment as? Uri)?.let { uploadCameraImage(it.toString()) } }
        result.message?.let { sendMessage(it) }
    }

    // toMillis on MILLISECONDS returns its input, so the delays are 250, 500, 500 and 5000 ms.
    // SURVEY_ANSWER_DELAY is the 500 ms debounce value.
    companion object {
        val initialStep = 0
        val pollDelayMillis = TimeUnit.MILLISECONDS.toMillis(250L)
        val retryDelayMillis = TimeUnit.MILLISECONDS.toMillis(500L)
        val debounceMillis = TimeUnit.MILLISECONDS.toMillis(500L)
        val surveyDelayMillis = TimeUnit.MILLISECONDS.toMillis(5000L)
        /** The pause before a survey's answer goes out, while the picked chip shows. */
        val SURVEY_ANSWER_DELAY = debounceMillis
    }
}
