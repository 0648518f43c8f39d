/*
 * Re-sends a stored message: it loads the message named by the holder's retry id, marks a copy as
 * new and retrying, and stores it again through ChatRequestCollector, with both steps on the IO
 * dispatcher.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatRetryHandler(private val chatRepository: MarkerFour) : SuspendAction {
    suspend fun invoke(msg: RetryMessageHolder): OptionalResult<*>? {
        // The cast throws ClassCastException if the repository is any other MarkerFour
        // implementation.
        val impl = chatRepository as ChatRepositoryImpl2
        val toRetry = withContext(Dispatchers.IO) {
            FetchChatLambda(impl, msg.retryMessageId)()
        }

        // When no message is stored for that id, nothing is retried and the caller gets null.
        if (toRetry == null) return null

        // Stored again as a new message in the retrying state
        val updated = toRetry.copy(isNew = true, status = DeliveryStatus.RETRYING)
        return withContext(Dispatchers.IO) {
            ChatRequestCollector(impl, updated)()
        } as OptionalResult<*>
    }
}
