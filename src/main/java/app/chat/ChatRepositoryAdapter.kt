/*
 * Removes a message through the repository on Dispatchers.Default. execute casts the repository to
 * ChatRepositoryImpl2 and throws ClassCastException for any other MarkerFour.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatRepositoryAdapter(private val chatRepository: MarkerFour) :
    SuspendAction {
    suspend fun invoke(arg: Unit) = execute()

    suspend fun execute() {
        val repository = this.chatRepository as ChatRepositoryImpl2
        withContext(Dispatchers.Default) { repository.removeMessage() }
    }
}
