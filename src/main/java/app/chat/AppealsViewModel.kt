/*
 * Holds the appeals list screen's state, which starts as LoadingState. On creation it launches the
 * first-page load, an appeals watcher and a chat sync job through launchWithLifecycle, and each
 * job is given the view model itself. Screens read appeals and pagingEventsFlow, which are
 * read-only views over appealsState and pagingEvents.
 */
package app.chat

import analytics5.SupportScreen
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AppealsViewModel(
    private val loadAppealsUseCase: GetAppealsUseCase,
    internal val loadNextAppealsPageUseCase: AppealsLoadUseCase,
    internal val watchAppealsUseCase: AppealsFlowUseCase,
    internal val loadSupportConfigUseCase: SupportConfigLoader,
    private val getSupportConfigUseCase: ConfigUseCase,
    internal val supportAppMetrica: CallbackInvoker,
    connectionStateMonitor: NetworkStateMonitor,
) : ViewModel() {

    val connectionState: MutableStateFlow<NetworkType> =
        connectionStateMonitor.networkState

    internal val appealsState: MutableStateFlow<AppealsScreenState> =
        MutableStateFlow(LoadingState.INSTANCE)

    val appeals: StateFlow<AppealsScreenState> = appealsState.asStateFlow()

    /**
     * Keeps the last page list for late collectors, plus ten buffered emissions before emit
     * suspends.
     */
    @JvmField
    internal val pagingEvents: MutableSharedFlow<List<AppealItem>> =
        MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 10,
        )

    val pagingEventsFlow: SharedFlow<List<AppealItem>> =
        pagingEvents.asSharedFlow()

    /**
     * The page counter starts at 2, one past the first page that loadAppeals describes.
     */
    internal var nextPage = 2

    internal var isLoading = false

    /**
     * Runs after the property initializers above, so the launched jobs find both flows already
     * created.
     */
    init {
        loadInitialAppeals()
        startWatchingAppeals()
        launchWithLifecycle { ChatSyncCoroutine(this@AppealsViewModel)() }
    }

    /**
     * True only when a config comes back and names CHAT; a null config gives false.
     */
    internal suspend fun isChatAvailable(): Boolean {
        val config = getSupportConfigUseCase.configRepository.fetchConfig(
            ServiceName.CHAT,
        )
        return config?.serviceName == ServiceName.CHAT
    }

    /** The first page of the user's appeals, as the list screen shows it. */
    internal suspend fun loadAppeals(): Any? = loadAppealsUseCase.getAppeals()

    /** The error pane's way out: writing to the chat instead. */
    fun reconnectAndGoBackToChat() {
        supportAppMetrica.reportEvent(SupportScreen.TapWriteToChat)
    }

    fun startWatchingAppeals() {
        launchWithLifecycle(ConnectionStatusHandler(this))
    }

    fun loadInitialAppeals() {
        launchWithLifecycle(LoadInitialAppealsCoroutine(this))
    }
}
