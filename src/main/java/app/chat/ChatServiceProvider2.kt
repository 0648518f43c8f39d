package app.chat

/**
 * Builds a new ChatService from the shared container on every invoke.
 */
object ChatServiceFactory : Function0<ChatService> {
  override fun invoke(): ChatService {
    val container = ChatDefaults.container
    return ChatService(container.get(ChatRepository::class), container.get(ChatGateway::class))
  }
}
