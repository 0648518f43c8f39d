/*
 * Fetches the CHAT service config and sets the view model's chat-availability flag from it.
 */
package app.chat

internal class ChatServiceStateUpdater(private val viewModel: AppealDetailViewModel) {
    suspend fun run() {
        val state = viewModel.isChatAvailableState
        val configUseCase = viewModel.getSupportConfigUseCase
        val result = configUseCase.configRepository.fetchConfig(ServiceName.CHAT)
        // A null config, or one naming another service, sets the flag to false.
        state.value = result?.serviceName == ServiceName.CHAT
    }
}
