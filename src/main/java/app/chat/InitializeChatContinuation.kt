package app.chat

class InitializeChatContinuation(
    private val viewModel: ChatFragmentViewModel,
    private val isFile: Boolean,
    private val sessionId: String,
) {

    suspend fun run() {
        viewModel.uiEvents.emit(ChatDefaults)
        viewModel.supportAppMetrica.send(TapResendSend)
        // The UI event and the metric are sent first. Then isFile picks which uploader retries the
        // session.
        if (isFile) {
            viewModel.uploadFilesToServer.upload(FailedMessage(sessionId))
        } else {
            viewModel.uploadFilesUseCase.upload(FailedMessage2(sessionId))
        }
    }
}
