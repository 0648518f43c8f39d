/*
 * Writes a debug line if a logger is set, then starts the chat.
 */
package app.chat

suspend fun startChatCoroutine(viewModel: ChatFragmentViewModel, force: Boolean) {
    viewModel.logger?.debug(tag = "ChatFragmentViewModel", message = "Trying to start chat")
        viewModel.startChat(force)
}
