/*
 * Fills the service locator with the conversation's stores, chat repository, use cases and view
 * model factories. It only records providers, so nothing is built until a type is first resolved.
 * Types passed to the local single are wrapped in lazy, so one instance is built on first resolve
 * and then reused. Plain register calls hand their provider over as is, and how often those build
 * depends on the locator. The repository is one lazy behind two keys, so both keys resolve to the
 * same object, and the use-case lambdas reach it through MarkerFour.
 */
package app.chat

/**
 * Registers the conversation's data side: its stores over `chat.db` and the chat repository, one
 * per build, which keeps the session's scope. The SDK's build runs it after the transport's
 * registrations.
 */
internal fun registerConversation(locator: ServiceLocator) {
    // lazy uses synchronized mode by default, so concurrent first resolves still build one
    // instance; the registered lambda just returns the cached value.
    fun single(type: kotlin.reflect.KClass<*>, provider: () -> Any?) = lazy(provider).let { locator.register(type) { it.value } }
    single(ChatSessionLoader::class, ChatSessionFactory2)
    single(SystemMessageStore::class, ChatViewModelFactory12)
    single(ClientTextMessageStore::class) {
        // resolveOrNull lets the store be built when no SlaveId is registered, and its slave id is
        // then null. The stores at the next few single registrations follow the same pattern.
        ClientTextMessageStore(locator.resolve(), locator.resolve(), locator.resolveOrNull<SlaveId>()?.slaveId)
    }
    single(OperatorTextMessageRepository::class, ChatRepositoryFactory6)
    single(ClientImageMessageStore::class, ChatViewModelFactory8)
    single(ClientFileRepository::class, ChatRepositoryFactory)
    single(OperatorImageMessageRepository::class, ChatSessionProvider2)
    single(OperatorFileRepository::class, ChatSessionProvider.FACTORY)
    single(SurveyRepository::class) { SurveyRepository(locator.resolve(), locator.resolve(), locator.resolveOrNull<SlaveId>()?.slaveId) }
    single(BotTextMessageRepository::class, ChatUseCaseProvider2)
    single(BotButtonsMessageRepository::class) {
        BotButtonsMessageRepository(locator.resolve(), locator.resolve(), locator.resolveOrNull<SlaveId>()?.slaveId)
    }
    single(UnsupportedMessageRepository::class) {
        UnsupportedMessageRepository(locator.resolve(), locator.resolve(), locator.resolveOrNull<SlaveId>()?.slaveId)
    }
    single(CommonMessageRepository::class, ChatDependencyProvider)
    // Registered directly rather than through single, so no lazy caching is added here.
    locator.register(MessageToDtoMapper::class, AppealRepositoryProvider)
    single(ChatPreferences::class, CacheStoreFactory)
    single(DraftStore::class, NotificationHelperProvider)
    locator.register(LogExporter::class, ChatSessionFactory4)
    // This one lazy is shared by the two registrations below, so resolving ChatRepositoryImpl2 or
    // MarkerFour gives the same instance.
    val repository = lazy(ChatViewModelFactory15)
    locator.register(ChatRepositoryImpl2::class) { repository.value }
    locator.register(MarkerFour::class) { repository.value }
    // The conversation's use cases and its view model factory (ServiceLocatorProvider resolves them).
    locator.register(ChatStateMarker::class) { ChatRepositoryImpl(locator.resolve(DraftStore::class), locator.resolve(ChatEventListener::class)) }
    locator.register(RecentEventChecker::class, ChatSettingsProvider2)
    locator.register(PermissionManager::class, ChatSettingsProvider.FACTORY)
    // The image viewer's and the camera preview's view model factories, and the preview's photo files.
    locator.register(ChatMediaViewModelFactory::class) { ChatMediaViewModelFactory(locator.resolve(), ChatViewModelFactory5()) }
    // ChatViewModelFactory14() is constructed once, here at registration, and that single object
    // serves as the provider.
    locator.register(ChatFileSender::class, ChatViewModelFactory14())
    locator.register(ChatViewModelFactory7::class, ChatSdkFactory)
    // What the conversation screen (ChatFragment) resolves: the list's link formatter, the marker of
    // its image loader (one for the SDK's session), and the permissions' report-once record.
    single(LinkFormatter::class, ProfileStoreProvider)
    single(ChatEventListener2::class, SupportServiceFactory2)
    // Going through single means a PermissionsProvider is built once on first resolve and then
    // shared.
    single(PermissionsProvider::class) { PermissionsProvider() }
    locator.register(FileSaver::class, ChatViewModelFactory)
    locator.register(ChatFileCacheUseCase::class, ChatServiceFactory3)
    // Resolving MarkerFour by type reaches the shared repository, so each use case built this way
    // works on that one instance.
    locator.register(ChatListProvider::class) { ChatListProvider(locator.resolve(MarkerFour::class)) }
    locator.register(MessageHistoryRepository::class) { MessageHistoryRepository(locator.resolve(), locator.resolve(MarkerFour::class)) }
    locator.register(ChatFlowProvider::class, ChatFlowProviderFactory)
    locator.register(ChatHistoryCleaner::class, FeedbackServiceProvider)
    locator.register(ChatHistoryLoader::class, ChatRepositoryProvider3)
    locator.register(ChatMessageSender4::class, ViewModelFactory2)
    locator.register(ChatRetryHandler::class, NetworkModuleProvider)
    locator.register(FileSender::class) { FileSender(locator.resolve(MarkerFour::class)) }
    locator.register(ChatMessageSender7::class) {
        ChatMessageSender7(locator.resolve(MarkerFour::class), locator.resolve(), locator.resolve(), locator.resolve())
    }
    locator.register(ChatMessageSender6::class, ChatServiceProvider3)
    locator.register(ChatCacheUriResolver::class) { ChatCacheUriResolver(locator.resolve(MarkerFour::class), locator.resolve()) }
    locator.register(ChatSendUseCase3::class, ChatPresenterFactory2)
    locator.register(ChatFileUriResolver::class) { ChatFileUriResolver(locator.resolve(MarkerFour::class), locator.resolve()) }
    locator.register(ChatFileUrlResolver::class, ChatFeatureFactory)
    locator.register(CacheUriResolver::class) { CacheUriResolver(locator.resolve(MarkerFour::class), locator.resolve()) }
    locator.register(FileUploader::class, ChatFileViewModelFactoryProvider)
    locator.register(ChatFileUploadUseCase::class, ServiceLocatorFactory2)
    // The lambda builds a new SessionManagerFactory each time the locator calls it.
    locator.register(ChatMessageSender3::class) { SessionManagerFactory() }
    locator.register(ChatClearUseCase::class, ChatViewModelProvider)
    // DraftTextSource resolves ChatStateMarker, whose provider above builds a new
    // ChatRepositoryImpl on each call.
    locator.register(DraftTextSource::class) { DraftTextSource(locator.resolve(ChatStateMarker::class)) }
    locator.register(SaveDraftUseCase::class, ChatUseCaseFactory)
    locator.register(StubChatHandler::class, StubChatHandlerFactoryFunction)
    locator.register(ChatSendUseCase::class, ChatSendUseCaseProvider)
    locator.register(ChatMessageSender5::class, ChatRepositoryProvider5)
    locator.register(FileUploadProcessor::class) { FileUploadProcessor(locator.resolve()) }
    locator.register(ChatFileChecker::class, HistoryLoaderProvider.FACTORY)
    locator.register(ChatAttachmentSaver::class, ChatFileUtilsFactory)
    locator.register(ChatFileResolver::class) { ChatFileResolver(locator.resolve()) }
    locator.register(ChatSendUseCase2::class, AppealApiFactory)
    locator.register(ChatMessageSyncer::class, ChatUseCaseProvider)
    locator.register(ChatMessageSender2::class, ChatMessageSender2Provider)
    // As with ChatFileSender, the provider object is constructed once at registration.
    locator.register(ChatMessageSender::class, ChatMessageSenderProvider())
    locator.register(ChatRepositoryWrapper::class) { ChatRepositoryWrapper(locator.resolve(MarkerFour::class)) }
    locator.register(ChatUploadSender::class, ChatRepositoryFactory2)
    locator.register(ChatSyncUseCase::class, ChatServiceFactory7)
    locator.register(ChatMessageFetcher::class, ChatRepositoryProvider2)
    locator.register(ChatSessionStarter::class, UseCaseFactory)
    locator.register(ChatSessionCloser::class, ChatPresenterFactory4)
    locator.register(ChatSyncTrigger::class, ServiceProvider)
    locator.register(NpsSurveySubmitter::class, ChatPresenterProvider)
    locator.register(ChatAnswerSender::class, ServiceProvider3)
    locator.register(LastMessageChecker::class, SupportRepositoryFactory)
    locator.register(ChatRepositoryAdapter::class, ChatRepositoryFactory4)
    // BuProvider() is likewise constructed once, at registration.
    locator.register(ChatSyncAction::class, BuProvider())
    locator.register(ChatListLoader::class, ChatViewModelFactory3)
    locator.register(ChatRepositoryUseCase::class, ChatRepositoryFactory3)
    locator.register(ChatHistoryFetcher::class, ChatRepositoryProvider4)
    locator.register(NotificationSettingsOpener::class, ChatServiceFactory2)
    locator.register(ChatViewModelFactory2::class, ServiceLocatorProvider)
}

/** The chat repository behind its marker type, as its use cases hold it. */
fun MarkerFour.observeAllMessages() = (this as ChatRepositoryImpl2).observeAllMessages()
