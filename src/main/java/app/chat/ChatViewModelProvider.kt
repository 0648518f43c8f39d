/*
 * Creates a ChatClearUseCase from the MarkerFour instance in ChatDefaults.
 */
package app.chat

import app.chat.ChatDefaults

object ChatViewModelProvider : () -> ChatClearUseCase {
    override fun invoke(): ChatClearUseCase {
        return ChatClearUseCase(ChatDefaults.get(MarkerFour::class))
    }
}
