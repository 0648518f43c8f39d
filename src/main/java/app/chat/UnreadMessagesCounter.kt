package app.chat

public class UnreadMessagesCounter(
    val unreadMessagesCounterApi: UnreadCountApi
) : ChatActionHandler {
}
