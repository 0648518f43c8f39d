package app.chat

/**
 * The chat's history source: the server's history API ([RemoteListRepository]) or the TEST
 * product's mock ([MockChatSource]). Both give pages of chat items, oldest first.
 */
interface MessageSender {
    /** The page of messages older than [text] (a message id). */
    suspend fun sendText(text: String?): OptionalResult<List<ChatItem>>

    /** The history page from the message [text] on, or the newest page when it is null. */
    suspend fun sendFile(text: String?): OptionalResult<List<ChatItem>>
}
