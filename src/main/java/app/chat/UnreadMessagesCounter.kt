package app.chat

public class UnreadMessagesCounter(
    val unreadMessagesCounterApi: UnreadCountApi
) : ChatActionHandler {
    /** The number of unread support messages, from the server (blocking). */
    fun loadUnreadCount(): OptionalResult<Int> = unreadMessagesCounterApi.loadUnreadCount()
}
