package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AppealsViewModel(
    private val loadAppealsUseCase: GetAppealsUseCase,
    private val loadNextAppealsPageUseCase: AppealsLoadUseCase,
    private val watchAppealsUseCase: AppealsFlowUseCase,
    private val loadSupportConfigUseCase: SupportConfigLoader,
    private val getSupportConfigUseCase: ConfigUseCase,
    private val supportAppMetrica: CallbackInvoker,
    connectionStateMonitor: NetworkStateMonitor,
) : ViewModel() {

    /**
     * This is the monitor's own mutable flow, not a copy, so writes here change the monitor's
     * state.
     */
    val connectionState: MutableStateFlow<State> =
        connectionStateMonitor.networkState

    private val appealsState: MutableStateFlow<LoadingState> =
        MutableStateFlow(LoadingState.INSTANCE)

    val appeals: StateFlow<LoadingState> = appealsState.asStateFlow()

    /**
     * Replay 1 gives late collectors the latest paging event, and ten extra slots let emits go on
     * without suspending while collectors lag.
     */
    private val pagingEvents: MutableSharedFlow<Loading> =
        MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 10,
        )

    val pagingEventsFlow: SharedFlow<Loading> =
        pagingEvents.asSharedFlow()

    private var nextPage = 2

    private var isLoading = false

    init {
        loadInitialAppeals()
        startWatchingAppeals()
        launchWithLifecycle(ChatSyncCoroutine(this))
    }

    private suspend fun isChatAvailable(): Boolean {
        val config = getSupportConfigUseCase.configRepository.fetchServiceConfig(
            ServiceName.CHAT,
        )
        // A null config, or one for another service, counts as unavailable.
        return config?.serviceName == ServiceName.CHAT
    }

    fun startWatchingAppeals() {
        launchWithLifecycle(ConnectionStatusHandler(this))
    }

    fun loadInitialAppeals() {
        launchWithLifecycle(LoadInitialAppealsCoroutine(this))
    }
}
