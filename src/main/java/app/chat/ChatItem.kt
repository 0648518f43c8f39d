package app.chat

/**
 * A message of the chat as stored and exchanged: every kind has a key, a send time and a new flag.
 */
abstract class ChatItem {
    abstract fun getUserKey(): String

    abstract val sendAt: Long

    abstract val isNew: Boolean
}
