package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.model3.Phone

class SupportViewModel(
    internal val supportPhoneNumbers: List<Phone>,
    internal val loadSupportConfigUseCase: LoadSupportConfigUseCase,
    private val checkUnreadMessagesCounterUseCase: CheckUnreadMessagesCounterUseCase,
    internal val supportAppMetrica: SupportViewModelAppMetrica
): ViewModel() {

    /**
     * This is a rendezvous channel, so each send suspends until a receiver takes the event.
     * Nothing is buffered.
     */
    internal val eventsChannel = Channel<SupportEvent>()
    val events: Channel<SupportEvent> = eventsChannel

    internal val uiState = MutableStateFlow<SupportUiState>(SupportLoadingState)

    private val unreadCounter = MutableStateFlow(0)
    val unreadCountFlow: StateFlow<Int> = unreadCounter.asStateFlow()

    /**
     * The counter reads 0 until the use case's flow emits. After that it mirrors the flow for as
     * long as the launched collection runs.
     */
    init {
        launchWithLifecycle {
            checkUnreadMessagesCounterUseCase.flowUnreadMessages().collect { count ->
                unreadCounter.value = count
            }
        }
    }

    /** The navigation and dial events, each taken once. */
    val singleLiveEvents: Channel<SupportEvent>
        get() = eventsChannel

    /** The home is shown (reported) and the services the support offers load into its cells. */
    fun loadSupportConfig() {
        launchWithLifecycle(InitLambda(this))
        launchWithLifecycle { loadActionList() }
    }

    /** Asks the server again for the number of unread messages. */
    fun checkUnreadMessagesCounter() {
        launchWithLifecycle {
            checkUnreadMessagesCounterUseCase.flowUnreadMessages().collect { count -> unreadCounter.value = count }
        }
    }
}
