/*
 * A suspending wrapper that loads one message through the repository, using a string parameter.
 */
package app.chat

class ChatMessageFetcher(private val chatRepository: MarkerFour
) : SuspendAction {
    suspend fun execute(params: String) {
        chatRepository.loadMessage(params)
    }
}
