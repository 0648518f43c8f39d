/*
 * Builds a ChatViewModelFactory2 by looking up each chat dependency in ChatDefaults.serviceLocator
 * and passing it by parameter name. Every call repeats all the lookups and keeps nothing, so the
 * factory gets whatever the locator holds at that moment. Most types go through resolve. Logger,
 * ChatTracker, AppVersion, ChatResourceProvider and StringHolder go through resolveOrNull and may
 * reach the factory as null. Two values are derived instead of passed straight through: the
 * version name and the product id.
 */
package app.chat

import app.chat.debug.ChatResourceProvider
import support.ChatTracker
import support.Logger
import app.model3.AppVersion
import app.model3.StringHolder

object ServiceLocatorProvider: Function0<ChatViewModelFactory2> {
    override operator fun invoke(): ChatViewModelFactory2 {
        // The locator is read once into a local, so every lookup in this call uses the same
        // instance.
        val locator = ChatDefaults.serviceLocator
        val chatRepo = locator.resolve(ChatListProvider::class)
        val chatHistoryRepo = locator.resolve(MessageHistoryRepository::class)
        val flowProvider = locator.resolve(ChatFlowProvider::class)
        val historyCleaner = locator.resolve(ChatHistoryCleaner::class)
        val historyLoader = locator.resolve(ChatHistoryLoader::class)
        // The sender locals do not follow the type suffixes. ChatMessageSender4 is offlineSender,
        // 7 is offlineSenderV3, 6 is offlineSenderV2 and 3 is offlineSenderV1. Types 5 and 2 and
        // the plain ChatMessageSender become onlineSender, onlineSenderV2 and onlineSenderV1. When
        // rewiring, match by type, not by number.
        val offlineSender = locator.resolve(ChatMessageSender4::class)
        val retryHandler = locator.resolve(ChatRetryHandler::class)
        val chatApi = locator.resolve(ChatApi2::class)
        val offlineSenderV3 = locator.resolve(ChatMessageSender7::class)
        val offlineSenderV2 = locator.resolve(ChatMessageSender6::class)
        // ChatCacheUriResolver feeds cacheUriResolver. The similarly named CacheUriResolver,
        // resolved further down, feeds attachmentUriResolver.
        val cacheUriResolver = locator.resolve(ChatCacheUriResolver::class)
        // The three send use cases map by suffix: ChatSendUseCase3 here, and ChatSendUseCase and
        // ChatSendUseCase2 below as sendUseCase and sendUseCase2.
        val sendUseCase3 = locator.resolve(ChatSendUseCase3::class)
        val fileUriResolver = locator.resolve(ChatFileUriResolver::class)
        val fileUrlResolver = locator.resolve(ChatFileUrlResolver::class)
        val attachmentUriResolver = locator.resolve(CacheUriResolver::class)
        val fileUploader = locator.resolve(FileUploader::class)
        val fileUploadUseCase = locator.resolve(ChatFileUploadUseCase::class)
        val offlineSenderV1 = locator.resolve(ChatMessageSender3::class)
        val clearUseCase = locator.resolve(ChatClearUseCase::class)
        val draftTextSource = locator.resolve(DraftTextSource::class)
        val saveDraftUseCase = locator.resolve(SaveDraftUseCase::class)
        val stubHandler = locator.resolve(StubChatHandler::class)
        val sendUseCase = locator.resolve(ChatSendUseCase::class)
        val onlineSender = locator.resolve(ChatMessageSender5::class)
        val uploadProcessor = locator.resolve(FileUploadProcessor::class)
        val fileChecker = locator.resolve(ChatFileChecker::class)
        val attachmentSaver = locator.resolve(ChatAttachmentSaver::class)
        val fileResolver = locator.resolve(ChatFileResolver::class)
        val sendUseCase2 = locator.resolve(ChatSendUseCase2::class)
        val messageSyncer = locator.resolve(ChatMessageSyncer::class)
        val onlineSenderV2 = locator.resolve(ChatMessageSender2::class)
        val onlineSenderV1 = locator.resolve(ChatMessageSender::class)
        val repoWrapper = locator.resolve(ChatRepositoryWrapper::class)
        val uploadSender = locator.resolve(ChatUploadSender::class)
        val syncUseCase = locator.resolve(ChatSyncUseCase::class)
        val messageFetcher = locator.resolve(ChatMessageFetcher::class)
        val sessionStarter = locator.resolve(ChatSessionStarter::class)
        val sessionCloser = locator.resolve(ChatSessionCloser::class)
        val syncTrigger = locator.resolve(ChatSyncTrigger::class)
        val npsSurveySubmitter = locator.resolve(NpsSurveySubmitter::class)
        val answerSender = locator.resolve(ChatAnswerSender::class)
        val lastMessageChecker = locator.resolve(LastMessageChecker::class)
        val repositoryAdapter = locator.resolve(ChatRepositoryAdapter::class)
        val syncAction = locator.resolve(ChatSyncAction::class)
        val configUseCase = locator.resolve(ConfigUseCase::class)
        val listLoader = locator.resolve(ChatListLoader::class)
        val repositoryUseCase = locator.resolve(ChatRepositoryUseCase::class)
        val historyFetcher = locator.resolve(ChatHistoryFetcher::class)
        val preferences = locator.resolve(ChatPreferences::class)
        val callbackInvoker = locator.resolve(CallbackInvoker::class)
        val networkMonitor = locator.resolve(NetworkStateMonitor::class)
        val fileStore = locator.resolve(FileStore::class)
        // Values from resolveOrNull are passed on unchanged, null included, to the matching
        // factory parameters.
        val logger = locator.resolveOrNull(Logger::class)
        val notificationSettingsOpener = locator.resolve(NotificationSettingsOpener::class)
        val chatTracker = locator.resolveOrNull(ChatTracker::class)
        val appVersion = locator.resolveOrNull(AppVersion::class)
        val chatResourceProvider = locator.resolveOrNull(ChatResourceProvider::class)
        // The safe call yields null when no AppVersion is registered, so sdkVersion is null in
        // that case. Otherwise getName() supplies the value.
        val versionName = appVersion?.getName()
        // ProductId is looked up with resolve, and only its value, not the wrapper, reaches the
        // factory as productId.
        val productIdValue = locator.resolve(ProductId::class).value
        // This holder is passed under the parameter name chatAvatarMapper.
        val stringHolder = locator.resolveOrNull(StringHolder::class)

        // Named arguments keep this call independent of the factory's parameter order. Only
        // sdkVersion, productId and chatAvatarMapper differ from the local names that feed them.
        return ChatViewModelFactory2(
            chatRepository = chatRepo,
            chatHistoryRepository = chatHistoryRepo,
            flowProvider = flowProvider,
            historyCleaner = historyCleaner,
            historyLoader = historyLoader,
            offlineSender = offlineSender,
            retryHandler = retryHandler,
            chatApi = chatApi,
            offlineSenderV3 = offlineSenderV3,
            offlineSenderV2 = offlineSenderV2,
            cacheUriResolver = cacheUriResolver,
            sendUseCase3 = sendUseCase3,
            fileUriResolver = fileUriResolver,
            fileUrlResolver = fileUrlResolver,
            attachmentUriResolver = attachmentUriResolver,
            fileUploader = fileUploader,
            fileUploadUseCase = fileUploadUseCase,
            offlineSenderV1 = offlineSenderV1,
            clearUseCase = clearUseCase,
            draftTextSource = draftTextSource,
            saveDraftUseCase = saveDraftUseCase,
            stubHandler = stubHandler,
            sendUseCase = sendUseCase,
            onlineSender = onlineSender,
            uploadProcessor = uploadProcessor,
            fileChecker = fileChecker,
            attachmentSaver = attachmentSaver,
            fileResolver = fileResolver,
            sendUseCase2 = sendUseCase2,
            messageSyncer = messageSyncer,
            onlineSenderV2 = onlineSenderV2,
            onlineSenderV1 = onlineSenderV1,
            repoWrapper = repoWrapper,
            uploadSender = uploadSender,
            syncUseCase = syncUseCase,
            messageFetcher = messageFetcher,
            sessionStarter = sessionStarter,
            sessionCloser = sessionCloser,
            syncTrigger = syncTrigger,
            npsSurveySubmitter = npsSurveySubmitter,
            answerSender = answerSender,
            lastMessageChecker = lastMessageChecker,
            repositoryAdapter = repositoryAdapter,
            syncAction = syncAction,
            configUseCase = configUseCase,
            listLoader = listLoader,
            repositoryUseCase = repositoryUseCase,
            historyFetcher = historyFetcher,
            preferences = preferences,
            callbackInvoker = callbackInvoker,
            networkMonitor = networkMonitor,
            fileStore = fileStore,
            logger = logger,
            notificationSettingsOpener = notificationSettingsOpener,
            chatTracker = chatTracker,
            chatResourceProvider = chatResourceProvider,
            sdkVersion = versionName,
            productId = productIdValue,
            chatAvatarMapper = stringHolder,
        )
    }
}
