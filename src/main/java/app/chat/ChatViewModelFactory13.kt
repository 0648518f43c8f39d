/*
 * Whatever view model class is requested, creates an AppealsViewModel2 with the given callback
 * invoker and casts it to T unchecked.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatViewModelFactory13(
    private val supportAppMetrica: CallbackInvoker,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppealsViewModel2(
            supportAppMetrica,
        ) as T
    }
}
