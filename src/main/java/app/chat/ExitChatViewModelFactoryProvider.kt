/*
 * When invoked, supplies the ExitChatViewModelFactory registered in ChatDefaults.
 */
package app.chat

object ExitChatViewModelFactoryProvider: () -> ExitChatViewModelFactory {
    override fun invoke(): ExitChatViewModelFactory {
        return ChatDefaults.get(ExitChatViewModelFactory::class)
    }


}
