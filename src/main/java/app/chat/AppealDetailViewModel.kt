package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppealDetailViewModel(
    private val appealDetailUseCase: AppealsUseCase,
    private val getSupportConfigUseCase: ConfigUseCase,
    private val closeAppealUseCase: AppealsProcessor,
    private val updateAppealUseCase: AppealItemStorage,
    private val supportAppMetrica: CallbackInvoker,
) : ViewModel() {

    /**
     * null means no detail has been loaded yet. Collectors must treat it as the initial state.
     */
    private val appealDetailState = MutableStateFlow<State?>(null)
    val appealDetailFlow = appealDetailState.asStateFlow()

    /**
     * Starts as false, so no spinner is shown until loading begins.
     */
    private val isLoadingState = MutableStateFlow<Boolean>(false)
    val isLoadingFlow = isLoadingState.asStateFlow()

    /**
     * null until a close request produces a result.
     */
    private val closeAppealState = MutableStateFlow<State?>(null)
    val closeAppealFlow = closeAppealState.asStateFlow()
}
