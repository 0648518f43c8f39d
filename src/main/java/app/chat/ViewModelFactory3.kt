/*
 * Returns an AppealsViewModel whatever modelClass is requested. It is built by the factory held in
 * owner.placeholderLazy, which is initialized on the first call.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory3 (private val owner: ChatFragment2) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val placeholderLazy = owner.placeholderLazy.value
        return placeholderLazy.create(AppealsViewModel::class.java) as T
    }
}
