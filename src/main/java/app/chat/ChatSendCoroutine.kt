/*
 * Handles a delete tap by emitting a UI event, reporting TapDelete, then deleting the message
 * through the image or file use case.
 */
package app.chat

import analytics5.SupportScreen

class ChatSendCoroutine(
    private val messageId: String,
    private val viewModel: ChatFragmentViewModel,
    private val isImage: Boolean
) {
    suspend operator fun invoke() {
        // The UI event and metric are sent before the delete call, so they go out even if deletion
        // fails.
        viewModel.uiEvents.emit(DefaultMigrationSpec.INSTANCE)
        viewModel.supportAppMetrica.report(SupportScreen.TapDelete)
        // isImage selects image-message deletion; otherwise a file message is deleted.
        if (isImage) {
            viewModel.deleteImageMessageUseCase.sendMessage(MessageIdHolder2(messageId))
        } else {
            viewModel.deleteFileMessageUseCase.updateChat(MessageIdHolder(messageId))
        }
    }
}
