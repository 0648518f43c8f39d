package app.chat

/**
 * Создаёт [DetailViewModelFactory] из зависимостей локатора сервисов.
 */
internal object ChatSessionFactory3 : () -> DetailViewModelFactory {
    override fun invoke(): DetailViewModelFactory {
        val locator = ChatDefaults.serviceLocator
        // Builds a new factory on each call; each of the five casts throws if the locator holds
        // another type for that key.
        return DetailViewModelFactory(
            locator.resolve(AppealsUseCase::class) as AppealsUseCase,
            locator.resolve(ConfigUseCase::class) as ConfigUseCase,
            locator.resolve(AppealsProcessor::class) as AppealsProcessor,
            locator.resolve(AppealItemStorage::class) as AppealItemStorage,
            locator.resolve(CallbackInvoker::class) as CallbackInvoker
        )
    }
}
