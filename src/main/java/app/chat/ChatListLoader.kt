/*
 * Answers every result request with chatRepository.loadChatItems() and ignores the Unit params.
 */
package app.chat

class ChatListLoader(private val chatRepository: MarkerFour) : MessageResultHandler {
    override fun handleResult(params: Unit): Any = chatRepository.loadChatItems()
}
