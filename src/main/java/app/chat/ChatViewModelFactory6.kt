/*
 * ViewModel factory that disregards the requested class and always asks the fragment's lazily held
 * factory for a ChatMediaViewModel.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatViewModelFactory6(private val viewModelSource: ChatImageFragment) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Reading value initialises themeLazy on first access, so this must run once the fragment
        // can supply it.
        val viewModelFactory = viewModelSource.themeLazy.value
        val viewModel = viewModelFactory.create(ChatMediaViewModel::class.java)
        return viewModel as T
    }
}
