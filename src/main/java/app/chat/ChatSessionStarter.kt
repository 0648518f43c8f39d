/*
 * Use case that takes a base URL and asks the chat repository to fetch dialog info, returning
 * nothing.
 */
package app.chat

class ChatSessionStarter(private val chatRepository: MarkerFour) : UseCase<String, Unit> {
    override suspend operator fun invoke(baseUrl: String) {
        chatRepository.fetchDialogInfo(baseUrl)
    }
}
