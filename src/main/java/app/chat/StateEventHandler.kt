package app.chat

import analytics.SupportEvent

internal class StateEventHandler(
    private val eventPayload: AbstractFlag,
    private val viewModel: ChatFragmentViewModel
) {
    suspend operator fun invoke() {
        val b2 = eventPayload
        // Other event types are ignored.
        when (b2) {
            is DownloadFileEvent -> {
                viewModel.downloadFile(b2.url, b2.fileName, b2.isFile)
            }
            is RetryUpload -> {
                // The analytics tap is recorded before the message reference is passed on.
                viewModel.supportAppMetrica.invoke(SupportEvent.TapResend)
                viewModel.uiEvents.n(MessageRef(b2.messageId, true))
            }
        }
    }
}
