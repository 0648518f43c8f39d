/*
 * Creates AppealsViewModel for the ViewModelProvider. Every view model it creates gets the seven
 * dependencies given to this factory.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AppealsViewModelFactory(
    private val loadAppealsUseCase: GetAppealsUseCase,
    private val loadNextAppealsPageUseCase: AppealsLoadUseCase,
    private val watchAppealsUseCase: AppealsFlowUseCase,
    private val loadSupportConfigUseCase: SupportConfigLoader,
    private val getSupportConfigUseCase: ConfigUseCase,
    private val supportAppMetrica: CallbackInvoker,
    private val connectionStateMonitor: NetworkStateMonitor,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts AppealsViewModel or any supertype of it, such as ViewModel, because the object
        // returned can be assigned to those. Any other class throws, including a subclass of
        // AppealsViewModel.
        if (!modelClass.isAssignableFrom(AppealsViewModel::class.java)) {
            throw IllegalStateException("Wrong view model class: $modelClass")
        }

        // The unchecked cast to T is sound because the check above ensures that T is
        // AppealsViewModel or a supertype of it.
        return AppealsViewModel(
            loadAppealsUseCase = loadAppealsUseCase,
            loadNextAppealsPageUseCase = loadNextAppealsPageUseCase,
            watchAppealsUseCase = watchAppealsUseCase,
            loadSupportConfigUseCase = loadSupportConfigUseCase,
            getSupportConfigUseCase = getSupportConfigUseCase,
            supportAppMetrica = supportAppMetrica,
            connectionStateMonitor = connectionStateMonitor
        ) as T
    }
}
