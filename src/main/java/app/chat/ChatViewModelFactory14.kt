/*
 * Builds a new ChatFileSender on each call and resolves both constructor arguments from
 * serviceLocator.
 */
package app.chat

internal class ChatViewModelFactory14 : () -> ChatFileSender {

    override fun invoke() = ChatFileSender(serviceLocator.resolve(), serviceLocator.resolve())
}
