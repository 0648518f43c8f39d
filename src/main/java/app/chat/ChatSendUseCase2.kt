/*
 * Runs markOld on the common message DAO with the given text, on the IO dispatcher; execute
 * delegates to sendMessage.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatSendUseCase2(
    private val chatRepository: MarkerFour
) : SuspendUseCase<String, Unit> {

    override suspend fun execute(params: String) = sendMessage(params)

    suspend fun sendMessage(text: String) {
        // Throws ClassCastException unless the repository is a ChatRepositoryImpl2.
        withContext(Dispatchers.IO) { (chatRepository as ChatRepositoryImpl2).commonMessageDao.markOld(text) }
    }
}
