package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/** The client's text messages as the server confirms their delivery. */
class ChatFlowProvider(val chatRepository: ChatRepository3) {
    fun execute(): Flow<TextDelivered> = chatRepository.channel.filterIsInstance<TextDelivered>()
}

/** The server has the client's text [messageId]. */
data class TextDelivered(val messageId: String) : ChatEvent
