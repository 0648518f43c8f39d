/*
 * Suspend function object that saves answerMessage through the repository's clientFileMessageDao;
 * the scope argument goes unused.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatRepositoryLookupLambda(
    private val repository: ChatRepositoryImpl2,
    private val answerMessage: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(token: CoroutineScope) =
      repository.clientFileMessageDao.saveAnswerFileMessage(answerMessage)
}
