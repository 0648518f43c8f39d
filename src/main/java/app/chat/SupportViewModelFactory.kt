/*
 * Builds a SupportViewModel from the support phone numbers, config loader, unread-counter adapter
 * and callback invoker supplied at construction.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model3.Phone

class SupportViewModelFactory(
    private val supportPhoneNumbers: List<Phone>,
    private val loadSupportConfigUseCase: SupportConfigLoader,
    private val checkUnreadMessagesCounterUseCase: UnreadMessagesCounterAdapter,
    private val supportAppMetrica: CallbackInvoker
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new SupportViewModel that shares the same dependencies; modelClass is not
     * consulted before the cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SupportViewModel(
        supportPhoneNumbers,
        loadSupportConfigUseCase,
        checkUnreadMessagesCounterUseCase,
        supportAppMetrica
    ) as T
}
