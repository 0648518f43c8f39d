package app.chat

/**
 * Base for messages that come from an operator or bot; createQuery gives that sender.
 */
abstract class ChatBaseStore : ChatItem() {
    abstract fun createQuery(): Agent?
}
