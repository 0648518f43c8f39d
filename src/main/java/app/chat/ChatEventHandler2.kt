package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.flow.FlowCollector

class ChatEventHandler2(private val viewModel: ChatFragmentViewModel) : FlowCollector<ChatEventType> {
    override suspend fun emit(value: ChatEventType) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: ChatEventType) {
        // Event types other than these three are ignored.
        when (event) {
            ChatEventType.OPENED -> {
                // History is cleared before state observation starts.
                viewModel.clearHistoryIfNeeded()
                viewModel.observeState()
            }

            ChatEventType.CLOSED -> {
                viewModel.uiState.updateAndGet { ChatUiState.IDLE }
            }

            ChatEventType.REJECTED -> {
                // A rejected open is reported, then the UI returns to READY, not IDLE.
                viewModel.supportAppMetrica.invoke(SupportScreen.RejectedChatOpenFailed)
                viewModel.uiState.updateAndGet { ChatUiState.READY }
            }

            else -> Unit
        }
    }
}
