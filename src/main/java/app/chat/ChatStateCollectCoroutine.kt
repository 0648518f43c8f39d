package app.chat

import kotlinx.coroutines.flow.collectLatest

internal class ChatStateCollectCoroutine(private val fragment: ChatFragment) {
    suspend fun run() {
        // collectLatest suspends until the flow completes or this coroutine is cancelled; each new
        // value cancels the polling that the value before it started.
        return fragment.viewModel.operatorStatusState.collectLatest(OnlinePollCollector(fragment)::emit)
    }
}
