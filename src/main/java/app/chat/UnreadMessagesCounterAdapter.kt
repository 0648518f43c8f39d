package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UnreadMessagesCounterAdapter(
    private val unreadMessagesCounterRepository: UnreadCounterRepository
) {
    suspend operator fun invoke(params: Any?): OptionalResult<Int> =
        unreadMessagesCounterRepository.getUnreadCount()

    /** The unread count, once per collection; nothing is emitted when it can't be loaded. */
    fun flowUnreadMessages(): Flow<Int> = flow {
        (invoke(Unit) as? SuccessResult2)?.let { emit(it.data) }
    }
}
