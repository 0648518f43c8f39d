/*
 * Starts a chat session on the IO dispatcher, using the outgoing message's greeting, push and VPN
 * flags.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatMessageSender3(private val chatRepository: MarkerFour) : SuspendAction {
    suspend fun invoke(input: Any?) {
        throw NullPointerException()
    }

    suspend fun sendMessage(message: OutgoingMessage) {
        val settings = AuthMessageSettings(message.shouldBotIgnoreGreeting, message.isPushNotificationDisabled, message.isVpnEnabled)
        // The cast throws ClassCastException if the repository is any other MarkerFour.
        val repository = chatRepository as ChatRepositoryImpl2
        withContext(Dispatchers.IO) { SessionStartAction(repository, settings)() }
    }
}
