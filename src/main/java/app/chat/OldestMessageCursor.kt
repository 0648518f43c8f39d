package app.chat

internal class OldestMessageCursor(
    val oldestMessageId: String
)
