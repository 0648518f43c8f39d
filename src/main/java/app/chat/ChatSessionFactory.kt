/*
 * Builds a new GetAppealsUseCase on each call, taking Marker and AppealMapper from the shared
 * service locator.
 */
package app.chat

object ChatSessionFactory : () -> GetAppealsUseCase {
    override fun invoke(): GetAppealsUseCase {
        return GetAppealsUseCase(
            ChatDefaults.serviceLocator.resolve(Marker::class),
            ChatDefaults.serviceLocator.resolve(AppealMapper::class)
        )
    }
}
