/*
 * Builds a new ChatMessageSender on each call and takes its one dependency from serviceLocator.
 */
package app.chat

class ChatMessageSenderProvider : () -> ChatMessageSender {

    override fun invoke() = ChatMessageSender(serviceLocator.resolve())
}
