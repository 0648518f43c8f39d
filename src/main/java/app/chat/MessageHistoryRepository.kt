/*
 * Exposes the repository's message stream, wrapped in WrappingFlowCollector and cast to a flow of
 * dialog lists; execute always throws.
 */
package app.chat

import kotlinx.coroutines.flow.Flow

class MessageHistoryRepository(
  val mapper: RecentEventChecker,
  private val repository: MarkerFour
) :
  SuspendUseCase<Any?, Any?> {

  public override suspend fun execute(params: Any?): Any? = throw NullPointerException()

  @Suppress("UNCHECKED_CAST")
  public suspend fun observeAllMessages() = WrappingFlowCollector(repository.observeAllMessages(), this) as Flow<List<DialogInfo>>
}
