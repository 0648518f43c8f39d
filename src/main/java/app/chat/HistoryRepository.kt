package app.chat

/** The chat's history, page by page, oldest message first in each page. */
interface HistoryRepository {
    /** The history page from the message [key] on (the newest page when null). */
    suspend fun loadPage(key: String?): OptionalResult<List<ChatItem>>

    /** The page of messages older than [messageId]. */
    suspend fun loadMore(messageId: String?): OptionalResult<List<ChatItem>>
}
