/*
 * Clears the chat draft via the local source cast to DraftStorage.
 */
package app.chat

internal class ChatCleanupJob(
    private val repository: ChatRepositoryImpl
) {
    suspend fun clean() {
        (repository.chatLocalSource as DraftStorage).clearDraft()
    }
}
