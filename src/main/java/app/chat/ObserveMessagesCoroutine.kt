/*
 * When invoked, updates the message status for the held uniq value through the repository's
 * messages DAO.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ObserveMessagesCoroutine(
    private val repo: ChatRepositoryImpl,
    private val uniq: Uniq
) {
     suspend operator fun invoke(scope: CoroutineScope) {
        repo.messagesDao.updateStatus(uniq)
    }
}
