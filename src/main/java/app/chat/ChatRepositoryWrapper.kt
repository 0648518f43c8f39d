package app.chat

import kotlinx.coroutines.withContext

class ChatRepositoryWrapper(
    private val chatRepository: MarkerFour
) : SuspendAction {
    override suspend operator fun invoke(params: Any?) {
        throw NullPointerException()
    }

    suspend fun sendMessage(msg: String): Unit = withContext(
        (chatRepository as ChatRepositoryImpl2).dispatchers.io
    ) {
        InsertMessageCoroutine(chatRepository, msg)()
    }
}
