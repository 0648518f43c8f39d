package app.chat

class UnreadCounterRepository(
    private val unreadMessagesCounterNetworkSource: UnreadMessagesCounterNetworkSource,
    private val dispatchersProvider: DispatchersProvider
) : UnreadMessagesCounter
