/*
 * Each call builds a new ChatService around the locator's ChatServiceApi, and f is one shared
 * factory.
 */
package app.chat

class ChatServiceFactory5 : () -> ChatService {

    override fun invoke(): ChatService = ChatService(ChatServiceLocator.get(ChatServiceApi::class))

    companion object {

        @JvmField
        val f: ChatServiceFactory5 = ChatServiceFactory5()
    }
}
