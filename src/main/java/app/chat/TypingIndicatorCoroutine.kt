/*
 * Coroutine body that sends one TYPING status through the chat view model's sendUserStatusUseCase
 * each time it runs.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

internal class TypingIndicatorCoroutine(private val chat: ChatFragmentViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.sendUserStatusUseCase.sendChatMessage(messageData = StatusHolder(ConnectionState.TYPING))
    }
}
