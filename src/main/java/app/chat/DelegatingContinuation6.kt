/*
 * Runs the delegate's chat sync and returns whatever it yields.
 */
package app.chat

internal class DelegatingContinuation6(private val delegate: ChatRepositoryRefresher) {
    suspend fun run() = delegate.syncChats()
}
