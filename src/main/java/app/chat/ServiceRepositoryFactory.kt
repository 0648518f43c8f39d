/*
 * Builds a new ServiceRepository around the locator's ChatDatabaseDelegate on each call.
 */
package app.chat

object ServiceRepositoryFactory: Function0<ServiceRepository> {
    override operator fun invoke(): ServiceRepository {
        return ServiceRepository(ChatDefaults.serviceLocator.resolve(ChatDatabaseDelegate::class))
    }
}
