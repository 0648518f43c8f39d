/*
 * Logs a debug line, skipped when the logger is null, then asks the pending-messages use case to
 * sync chats.
 */
package app.chat

private class ChatCleanupAction(private val owner: ChatFragmentViewModel) {
    suspend operator fun invoke() {
        owner.logger?.debug(message = "ChatViewModel::onCleared", tag = "ChatFragmentViewModel")
        owner.removePendingMessagesUseCase.syncChats()
    }
}
