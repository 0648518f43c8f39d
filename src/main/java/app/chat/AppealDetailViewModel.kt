package app.chat

import analytics5.SupportScreen
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppealDetailViewModel internal constructor(
    internal val appealDetailUseCase: AppealsUseCase,
    internal val getSupportConfigUseCase: ConfigUseCase,
    private val closeAppealUseCase: AppealsProcessor,
    private val updateAppealUseCase: AppealItemStorage,
    val supportAppMetrica: CallbackInvoker,
) : ViewModel() {

    /**
     * null means no detail has been loaded yet. Collectors must treat it as the initial state.
     */
    internal val appealDetailState = MutableStateFlow<AppealItem?>(null)
    val appealDetailFlow = appealDetailState.asStateFlow()

    /**
     * Starts as false, so the ask-in-chat button stays hidden until the chat is found.
     */
    internal val isChatAvailableState = MutableStateFlow<Boolean>(false)
    val isChatAvailableFlow = isChatAvailableState.asStateFlow()

    /**
     * null until a close request produces a result.
     */
    private val closeAppealState = MutableStateFlow<ChatStateListener?>(null)
    val closeAppealFlow = closeAppealState.asStateFlow()

    /** Shows the stored appeal [appealId]; the ask-in-chat button needs the chat among the services. */
    fun loadAppeal(appealId: String) {
        launchWithLifecycle {
            UpdateLambda(this@AppealDetailViewModel, appealId)(this)
            supportAppMetrica.reportEvent(SupportScreen.ShowAppealsDetail)
        }
    }

    /** Whether the ask-in-chat button may show: the support config offers the chat. */
    fun checkChatAvailable() {
        launchWithLifecycle { isChatAvailableState.value = getSupportConfigUseCase(ServiceName.CHAT) != null }
    }

    /** Closes the shown appeal; on success its stored status follows the server's. */
    fun closeAppeal(comment: String? = null) {
        val appeal = appealDetailState.value ?: return
        supportAppMetrica.reportEvent(SupportScreen.TapRevokeConfirm)
        launchWithLifecycle {
            closeAppealState.value = ShowLoaderAction
            val result = closeAppealUseCase.invoke(appeal.number, comment)
            val closed = (result as? SuccessResult2)?.data
            if (closed == null) {
                closeAppealState.value = ShowWarningSnackbarAction
                return@launchWithLifecycle
            }
            val updated = appeal.copy(status = closed.status)
            updateAppealUseCase.insertAppeal(AppealHolder(updated))
            appealDetailState.value = updated
            closeAppealState.value = ShowInfoSnackbarAction
        }
    }
}
