package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatStateCollector2(
    private val viewModel: ChatFragmentViewModel
) : SuspendAction {
    suspend fun invoke(value: CoroutineScope) {
        // Each of the client's texts that the server has is reported as sent.
        viewModel.watchDeliveredTextMessageUseCase.execute().collect(
            StringConsumer2(viewModel)
        )
    }
}
