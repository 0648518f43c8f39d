package app.chat

/**
 * Registers the conversation's data side: its stores over `chat.db` and the chat repository, one
 * per build, which keeps the session's scope. The SDK's build runs it after the transport's
 * registrations.
 */
internal fun registerConversation(locator: ServiceLocator) {
    fun single(type: kotlin.reflect.KClass<*>, provider: () -> Any?) = lazy(provider).let { locator.register(type) { it.value } }
    single(ChatSessionLoader::class, ChatSessionFactory2)
    single(SystemMessageStore::class, ChatViewModelFactory12)
    single(ClientTextMessageStore::class) {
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
    locator.register(MessageToDtoMapper::class, AppealRepositoryProvider)
    single(ChatPreferences::class, CacheStoreFactory)
    single(DraftStore::class, NotificationHelperProvider)
    locator.register(LogExporter::class, ChatSessionFactory4)
    val repository = lazy(ChatViewModelFactory15)
    locator.register(ChatRepositoryImpl2::class) { repository.value }
    locator.register(MarkerFour::class) { repository.value }
}

/** The chat repository behind its marker type, as its use cases hold it. */
fun MarkerFour.observeAllMessages() = (this as ChatRepositoryImpl2).observeAllMessages()
