package app.chat

import kotlinx.coroutines.flow.map

internal class MessageHistoryRepository(
  val mapper: RecentEventChecker,
  private val repository: MarkerFour
) :
  MarkerFive {

  /**
   * Always throws NullPointerException, whatever params holds.
   */
  public override suspend fun execute(params: Any?): Any? = throw NullPointerException()

  /**
   * Each emitted value is passed through mapper.toModel.
   */
  public suspend fun observeAllMessages() = repository.observeAllMessages().map { mapper.toModel(it) }
}
