/*
 * Collects chatStatus into a ChatEventHandler2 and suspends while the collection runs.
 */
package app.chat

class ObserveFlowAction(private val viewModel: ChatFragmentViewModel) {
    suspend fun run() {
        viewModel.chatStatus.collect(ChatEventHandler2(viewModel))
    }
}
