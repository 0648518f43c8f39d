/*
 * Builds a new ChatFileChecker on each call from the FileStore in the chat service locator;
 * FACTORY is one shared instance.
 */
package app.chat

class HistoryLoaderProvider : () -> ChatFileChecker {

    override fun invoke(): ChatFileChecker {
        return ChatFileChecker(ChatDefaults.getServiceLocator().resolve<FileStore>())
    }

    companion object {
        val FACTORY = HistoryLoaderProvider()
    }
}
