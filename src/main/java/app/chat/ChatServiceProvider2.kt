/*
 * Builds a new ChatService on each call from the container's repository and gateway.
 */
package app.chat

object ChatServiceProvider2 : Function0<ChatService> {
  override fun invoke(): ChatService {
    val container = ChatDefaults.container
    return ChatService(container.get(ChatRepository::class), container.get(ChatGateway::class))
  }
}
