package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatStateCollector2(
    private val viewModel: ChatFragmentViewModel
) : SuspendAction {
    override suspend fun invoke(value: CoroutineScope) {
        // The repository must be a ChatRepositoryImpl2; any other implementation fails the cast.
        val chatRepository = viewModel.watchDeliveredTextMessageUseCase.chatRepository
        (chatRepository as ChatRepositoryImpl2).channel.collect(
            StringConsumer2(viewModel)
        )
    }
}
