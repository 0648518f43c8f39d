/*
 * Serves chat history by forwarding each load to the message source on the provider's io
 * dispatcher, returning its result unchanged.
 */
package app.chat

import kotlinx.coroutines.withContext

class ChatHistoryRepository(
    private val historyNetworkSource: MessageSender,
    private val dispatchersProvider: ChatEventListener,
) : HistoryRepository {
    override suspend fun loadPage(key: String?): OptionalResult<List<ChatItem>> =
        withContext(dispatchersProvider.io) { historyNetworkSource.sendFile(key) }

    /**
     * A later page is fetched through sendText, keyed by message id.
     */
    override suspend fun loadMore(messageId: String?): OptionalResult<List<ChatItem>> =
        withContext(dispatchersProvider.io) { historyNetworkSource.sendText(messageId) }
}
