/*
 * Closes a chat session by first running a credentials-refresh coroutine on the IO dispatcher,
 * then publishing a CLOSE system message with a new id and the question type.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatSessionCloser(
    private val chatRepository: MarkerFour,
    private val idGenerator: EmptyPlaceholder,
) : SuspendAction {
    // The generic entry point is not supported and always throws.
    suspend fun execute(params: Any?): Any? = throw NullPointerException()

    suspend fun closeChatSession(params: QuestionTypeHolder) {
        withContext(Dispatchers.IO) {
            // Requires the injected repository to be a ChatRepositoryImpl2, or this cast throws
            // ClassCastException.
            CredentialsRefreshCoroutine(chatRepository as ChatRepositoryImpl2).run()
        }

        chatRepository.publishEvent(SystemMessage(
            id = idGenerator.generate(),
            trailer = params.questionType,
            type = SystemMessageType.CLOSE
        ))
    }
}
