package app.chat

internal class ChatStateCollectCoroutine(private val fragment: ChatFragment) {
    suspend fun run() {
        // collect suspends until the flow completes or this coroutine is cancelled.
        return fragment.viewModel.operatorStatusState.collect(OnlinePollCollector(fragment))
    }
}
