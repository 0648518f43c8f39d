/*
 * Builds a new AppealsUseCase on each call from the data source and mapper resolved through the
 * shared service locator.
 */
package app.chat

object AppealsUseCaseProvider : () -> AppealsUseCase {
    override fun invoke(): AppealsUseCase {
        val serviceLocator = ChatDefaults.serviceLocator
        return AppealsUseCase(
            serviceLocator.resolve(AppealDataSource::class),
            serviceLocator.resolve(AppealMapper::class)
        )
    }
}
