package app.chat

/**
 * Runs pairs of DAO writes one after another; each DAO call runs in its own transaction.
 */
object MessageTransactions {

    suspend fun saveAndNotify(
        repository: ChatMessageDao,
        message: String,
        commonId: String
    ) {
        // These are two separate transactions. If updateDialogId fails, the queued-message update
        // is already committed and stays.
        repository.updateQueuedMessage(message, commonId)
        repository.updateDialogId(message, commonId)
    }

    suspend fun saveWithReplies(
        repository: ChatMessageDao,
        requestId: MessageRequest,
        emoji: CommonMessageEntity
    ) {
        // The message is inserted before its request, so a failure in between leaves the message
        // without a request.
        repository.insertCommonMessage(emoji)
        repository.insertRequest(requestId)
    }

    suspend fun saveWithAttachments(
        repository: ChatMessageDao,
        requestId: MessageRequest,
        emoji: CommonMessageEntity
    ) {
        // The text is stored before the request is deleted, so a failure in between leaves both
        // rows in place.
        repository.insertClientText(emoji)
        repository.deleteRequest(requestId)
    }
}
