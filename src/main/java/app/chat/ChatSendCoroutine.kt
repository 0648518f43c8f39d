package app.chat

import analytics.SupportEvent

class ChatSendCoroutine(
    private val fileName: String,
    private val viewModel: ChatFragmentViewModel,
    private val isCacheMode: Boolean
) {
    suspend operator fun invoke() {
        // The progress event and analytics report come first, so both happen even if the delete
        // fails.
        viewModel.uiEvents.emit(DeleteInProgress)
        viewModel.supportAppMetrica.report(SupportEvent.TapDelete)
        // isCacheMode selects image-message deletion; otherwise a file message is deleted.
        if (isCacheMode) {
            viewModel.deleteImageMessageUseCase.sendMessage(MessageIdHolder2(fileName))
        } else {
            viewModel.deleteFileMessageUseCase.sendMessage(MessageIdHolder(fileName))
        }
    }
}
