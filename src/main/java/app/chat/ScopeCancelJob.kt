/*
 * Shuts down a ChatRepositoryImpl2 in order: closes the connection session, runs syncMessages, and
 * only then cancels the service scope.
 */
package app.chat

import kotlinx.coroutines.cancel

private class ScopeCancelJob(private val service: ChatRepositoryImpl2) {
    suspend operator fun invoke() {
        service.connection.closeSession()
        service.syncMessages()
        service.scope.cancel()
    }
}
