/*
 * Calls the repository's sendMessage with the chat id, which may be null. The call runs on the IO
 * dispatcher, and execute suspends until it completes.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatSyncUseCase(
    private val chatRepository: MarkerFour
) : SuspendUseCase<String?, Unit> {
    override suspend fun execute(chatId: String?) {
        withContext(Dispatchers.IO) {
            chatRepository.sendMessage(chatId)
        }
    }
}
