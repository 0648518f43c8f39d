/*
 * Resyncs the stored services from the current configuration.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ProcessItemsCoroutine(
    private val remote: ChatRemoteDataSource,
    private val config: SupportConfig2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Everything is deleted first, so services missing from config do not survive, and an
        // empty list leaves none stored.
        remote.serviceDaoDelegate.deleteAll()
        config.services.forEach { service ->
            remote.serviceDaoDelegate.syncService(service)
        }
    }
}
