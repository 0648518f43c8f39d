package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.updateAndGet

class ChatEventHandler2(private val viewModel: ChatFragmentViewModel) : FlowCollector<ChatStatus> {
    override suspend fun emit(value: ChatStatus) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: ChatStatus) {
        // Event types other than these three are ignored.
        when (event) {
            ChatStatus.OPENED -> {
                // Stored messages come back (where the config keeps them) before the history loads.
                viewModel.restoreMessagesIfNeeded()
                viewModel.loadHistory()
            }

            ChatStatus.CLOSED -> {
                viewModel.uiState.updateAndGet { InitialScreenState }
            }

            ChatStatus.ERROR -> {
                // A failed open is reported, and the connection pane offers to try again.
                viewModel.supportAppMetrica.invoke(SupportScreen.RejectedChatOpenFailed)
                viewModel.uiState.updateAndGet { ErrorScreenState }
            }

            else -> Unit
        }
    }
}
