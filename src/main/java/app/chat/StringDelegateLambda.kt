/*
 * Suspend function object returning the images that clientImageMessageDao holds for one messageId;
 * the scope goes unused.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

internal class StringDelegateLambda(
    private val repository: ChatRepository,
    private val messageId: String,
) : suspend (CoroutineScope) -> List<Image> {
  override suspend fun invoke(token: CoroutineScope) = repository.clientImageMessageDao.getImagesByMessageId(messageId)
}
