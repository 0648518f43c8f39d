/*
 * Android ViewModelProvider factory that can only create AppealDetailViewModel, passing in the
 * five appeal, config and metrics dependencies it was given.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DetailViewModelFactory(
    private val appealDetailUseCase: AppealsUseCase,
    private val getSupportConfigUseCase: ConfigUseCase,
    private val closeAppealUseCase: AppealsProcessor,
    private val updateAppealUseCase: AppealItemStorage,
    private val supportAppMetrica: CallbackInvoker
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts a request for AppealDetailViewModel or any of its supertypes,
        // such as ViewModel itself; any other class throws.
        if (!modelClass.isAssignableFrom(AppealDetailViewModel::class.java)) {
            throw IllegalStateException("Wrong view model class: $modelClass")
        }

        // The unchecked cast holds because the check above ensures T is AppealDetailViewModel or
        // one of its supertypes.
        return AppealDetailViewModel(
            appealDetailUseCase = appealDetailUseCase,
            getSupportConfigUseCase = getSupportConfigUseCase,
            closeAppealUseCase = closeAppealUseCase,
            updateAppealUseCase = updateAppealUseCase,
            supportAppMetrica = supportAppMetrica
        ) as T
    }
}
