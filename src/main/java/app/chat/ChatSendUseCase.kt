/*
 * Updates a chat entry by its message id on the IO dispatcher.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatSendUseCase(
    private val chatRepository: MarkerFour
) : SuspendAction {

    suspend fun invoke(p1: Any?) {
        throw NullPointerException()
    }

    /**
     * Casts the repository to ChatRepositoryImpl2, which throws if it is another type. The lookup
     * lambda runs with the IO coroutine scope, and the caller suspends until it finishes.
     */
    suspend fun updateChat(holder: MessageIdHolder) {
        val repo = chatRepository as ChatRepositoryImpl2
        val messageId = holder.messageId
        withContext(Dispatchers.IO) {
            ChatRepositoryLookupLambda(repo, messageId)(this)
        }
    }
}
