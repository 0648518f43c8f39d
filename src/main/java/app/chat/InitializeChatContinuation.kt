package app.chat

import analytics5.SupportScreen

class InitializeChatContinuation(
    private val viewModel: ChatFragmentViewModel,
    private val isImage: Boolean,
    private val messageId: String,
) {

    suspend fun run() {
        viewModel.uiEvents.emit(DefaultMigrationSpec.INSTANCE)
        viewModel.supportAppMetrica.send(SupportScreen.TapResendSend)
        // The UI event and the metric are sent first. Then isImage picks which uploader retries the
        // message.
        if (isImage) {
            viewModel.retryUploadImageUseCase(FailedMessage(messageId))
        } else {
            viewModel.retryUploadFileUseCase.execute(FailedMessage2(messageId))
        }
    }
}
