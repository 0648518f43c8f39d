/*
 * Creates ChatMediaViewModel for ViewModelProvider from the two injected stores, and rejects any
 * other requested class.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatMediaViewModelFactory(
    private val chatFileUtils: FileStore,
    private val chatMediaStore: ChatObserver2,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes ChatMediaViewModel or a supertype such as ViewModel, so the
        // unchecked cast to T below holds.
        if (!modelClass.isAssignableFrom(ChatMediaViewModel::class.java)) {
            throw IllegalStateException("Wrong view model class: $modelClass")
        }
        return ChatMediaViewModel(
            chatFileUtils = chatFileUtils,
            chatMediaStore = chatMediaStore,
        ) as T
    }
}
