/*
 * Collects every message list the watch use case emits into a ListCollector.
 */
package app.chat

class ChatLoadCoroutine(private val viewModel: ChatFragmentViewModel) {
    suspend operator fun invoke() {
        viewModel.watchMessagesUseCase.observeAllMessages().collect(ListCollector(viewModel))
    }
}
