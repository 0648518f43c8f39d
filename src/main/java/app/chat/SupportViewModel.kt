package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SupportViewModel(
    private val supportPhoneNumbers: List<String>,
    private val loadSupportConfigUseCase: LoadSupportConfigUseCase,
    private val checkUnreadMessagesCounterUseCase: CheckUnreadMessagesCounterUseCase,
    private val supportAppMetrica: SupportViewModelAppMetrica
): ViewModel() {

    /**
     * This is a rendezvous channel, so each send suspends until a receiver takes the event.
     * Nothing is buffered.
     */
    private val eventsChannel = Channel<SupportEvent>()
    val events: Channel<SupportEvent> = eventsChannel

    private val uiState = MutableStateFlow<SupportUiState>(SupportLoadingState)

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
}
