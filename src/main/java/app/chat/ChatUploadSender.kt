/*
 * Forwards a message status update to the repository by id, suspending until the repository call
 * finishes.
 */
package app.chat

class ChatUploadSender(
    private val chatRepository: MarkerFour,
) : SuspendAction {

    suspend fun updateMessageStatus(messageId: String) {
        chatRepository
            .updateMessageStatus(messageId)
    }
}
