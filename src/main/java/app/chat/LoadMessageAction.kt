/*
 * Looks up the survey stored under the message id and sends it through the chat repository;
 * nothing is sent when none is found.
 */
package app.chat

class LoadMessageAction(
    private val host: ChatRepositoryImpl2,
    private val messageId: String
) {
    suspend operator fun invoke() {
        val repository = host.chatRepository
        val message = host.surveyDao.getSurvey(messageId) ?: return
        repository.sendMessage(message)
    }
}
