package app.chat

import kotlinx.coroutines.withContext

class UnreadCounterRepository(
    private val unreadMessagesCounterNetworkSource: UnreadMessagesCounter,
    private val dispatchersProvider: DispatchersProvider
) {
    /** The number of unread support messages, loaded off the main thread. */
    suspend fun getUnreadCount(): OptionalResult<Int> =
        withContext(dispatchersProvider.io) { unreadMessagesCounterNetworkSource.loadUnreadCount() }
}
