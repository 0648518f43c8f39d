/*
 * Builds a new SupportController on each call from the config source and storage resolved through
 * the shared service locator.
 */
package app.chat

object SupportViewModelProvider : () -> SupportController {
    override fun invoke(): SupportController {
        val serviceLocator = ChatDefaults.serviceLocator
        return SupportController(
            serviceLocator.resolve(SupportConfigSource::class),
            serviceLocator.resolve(SupportStorage::class)
        )
    }
}
