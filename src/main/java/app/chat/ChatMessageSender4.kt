/*
 * Turns a text message request into a stored chat message. invoke checks whether the input reports
 * success, then builds a TextMessage3 with a fresh id, the current dialog's id and the current
 * time, and pushes it into the repository. A failed input is stored as NOT_DELIVERED, and the
 * caller gets a StorageException error. Otherwise the message is stored as PENDING, and the push's
 * own result is returned.
 */
package app.chat

class ChatMessageSender4(
    private val chatRepository: MarkerFour,
    private val dateTimeHelper: DateFormatter,
    private val idGenerator: EmptyPlaceholder
) : SuspendAction {

    internal suspend fun createUnsentMessage(text: String): TextMessage3 {
        // chatRepository must actually be a ChatRepositoryImpl2; any other MarkerFour makes this
        // cast throw ClassCastException.
        val dialog = (chatRepository as ChatRepositoryImpl2).getDialog()
        return TextMessage3(
            id = idGenerator.generateUuid(),
            dialogId = dialog.dialogId,
            sendAt = dateTimeHelper.currentTimeMillis(),
            isNew = true,
            text = text,
            status = MessageStatus.NOT_DELIVERED
        )
    }

    internal suspend fun createPendingMessage(text: String): TextMessage3 {
        val dialog = (chatRepository as ChatRepositoryImpl2).getDialog()
        return TextMessage3(
            id = idGenerator.generateUuid(),
            dialogId = dialog.dialogId,
            sendAt = dateTimeHelper.currentTimeMillis(),
            isNew = true,
            text = text,
            status = MessageStatus.PENDING
        )
    }

    internal suspend operator fun invoke(input: TextMessage2): OptionalResult<*> {
        val repo = chatRepository as ChatRepositoryImpl2
        if (!input.isSuccess) {
            // Keep the message locally as not delivered and report the lost connection
            val unsentMessage = createUnsentMessage(input.text)
            repo.pushMessage(unsentMessage)
            return ErrorResult(StorageException(Exception("no internet, connection is lost")))
        }
        val pendingMessage = createPendingMessage(input.text)
        return repo.pushMessage(pendingMessage)
    }
}
