/*
 * Loads older chat messages on the IO dispatcher, starting from the cursor's oldest message id.
 * Every loaded message except bot buttons is passed to the chat repository one at a time; the call
 * returns a unit success or passes the error result through unchanged.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatHistoryLoader(
    val historyRepository: HistoryRepository,
    val chatRepository: MarkerFour
) : SuspendAction {
    suspend fun invoke(params: Any?): Any {
        throw NullPointerException()
    }

    internal suspend fun loadHistory(cursor: OldestMessageCursor): OptionalResult<*> {
        val result = withContext(
            Dispatchers.IO,
            { (historyRepository as ChatHistoryRepository).loadMore(cursor.oldestMessageId) }
        )
        if (result is SuccessResult2) {
            val messages = result.data as List<*>
            // An empty page still counts as success, and nothing is passed to the repository.
            if (!messages.isEmpty()) {
                // Every loaded message except bot buttons goes to the chat repository
                val list = ArrayList<Any?>()
                for (next in messages) {
                    if (next !is BotButtonsMessage) {
                        list.add(next)
                    }
                }
                // Items reach processIncoming in the order the history returned them.
                val iterator2: Iterator<*> = list.iterator()
                while (iterator2.hasNext()) {
                    (chatRepository as ChatRepositoryImpl2).processIncoming(
                        iterator2.next() as ChatItem
                    )
                }
                return SuccessResult2(Unit)
            }
            return SuccessResult2(Unit)
        } else if (result !is ErrorResult) {
            throw NoWhenBranchMatchedException()
        } else {
            return result
        }
    }
}
