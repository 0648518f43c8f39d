/*
 * Returns chat history from the repository's data source; the repository must be a
 * ChatRepositoryImpl2, or the cast throws.
 */
package app.chat

class ChatHistoryFetcher(
    val chatRepository: MarkerFour,
) : MessageResultHandler {
    override fun handleResult(params: Unit): Any {
        return (chatRepository as ChatRepositoryImpl2)
            .dataSource
            .loadHistory()
    }
}
