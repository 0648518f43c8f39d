/*
 * Builds a ChatViewModel from the held exit use case and optional logger. A requested class that
 * is neither ChatViewModel nor one of its supertypes throws IllegalStateException.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import support.Logger

class ExitChatViewModelFactory(@JvmField val exitChatUseCase: ChatExitUseCase, @JvmField val logger: Logger?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            return ChatViewModel(exitChatUseCase, logger) as T
        }
        throw IllegalStateException("Wrong view model class: $modelClass")
    }
}
