package app.chat

/**
 * The class body declares no members; it only holds its two collaborators.
 */
class ChatHistoryRepository(
    private val historyNetworkSource: MessageSender,
    private val dispatchersProvider: ChatEventListener,
) : HistoryRepository
