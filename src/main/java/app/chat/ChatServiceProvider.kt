/*
 * Each call creates a new ConfigUseCase around the ChatRemoteDataSource resolved from the service
 * locator.
 */
package app.chat

internal object ChatServiceProvider : Function0<ConfigUseCase> {
    override fun invoke(): ConfigUseCase {
        return ConfigUseCase(
            ChatDefaults.serviceLocator.resolve(
                ChatRemoteDataSource::class,
            ),
        )
    }
}
