/*
 * Clears the chat state by delegating to the repository's clearChatState.
 */
package app.chat

class ChatClearUseCase(val chatRepository: MarkerFour) : SuspendAction {

    suspend fun execute(params: Unit) {
        chatRepository.clearChatState()
    }
}
