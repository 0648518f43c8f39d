/*
 * Builds a new DetailViewModelFactory on each call from five dependencies resolved through the
 * shared service locator.
 */
package app.chat

/**
 * Создаёт [DetailViewModelFactory] из зависимостей локатора сервисов.
 */
internal object ChatSessionFactory3 : () -> DetailViewModelFactory {
    override fun invoke(): DetailViewModelFactory {
        val locator = ChatDefaults.serviceLocator
        // The argument order must match the order of the DetailViewModelFactory constructor's
        // parameters.
        return DetailViewModelFactory(
            locator.resolve(AppealsUseCase::class),
            locator.resolve(ConfigUseCase::class),
            locator.resolve(AppealsProcessor::class),
            locator.resolve(AppealItemStorage::class),
            locator.resolve(CallbackInvoker::class)
        )
    }
}
