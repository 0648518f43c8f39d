/*
 * Returns the repository's observeDialogs result and ignores the Unit parameter.
 */
package app.chat

class ChatListProvider(
    private val chatRepository: MarkerFour,
) : MessageResultHandler {
    override fun handleResult(params: Unit): Any {
        return chatRepository.observeDialogs()
    }
}
