/*
 * Suspend function object that saves the whole Appeal list through the repository's appealDao in
 * one call.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

internal class SaveMessagesBatchLambda(
    private val repository: AppealRepository,
    private val appealEntities: List<Appeal>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(token: CoroutineScope) = repository.appealDao.saveAppealList(appealEntities)
}
