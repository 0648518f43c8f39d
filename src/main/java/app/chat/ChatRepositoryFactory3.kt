/*
 * Builds a ChatRepositoryUseCase over the MarkerFour resolved from the service locator.
 */
package app.chat

internal object ChatRepositoryFactory3 : () -> ChatRepositoryUseCase {
    override fun invoke(): ChatRepositoryUseCase {
        return ChatRepositoryUseCase(
            serviceLocator.resolve(MarkerFour::class),
        )
    }
}
