package app.chat

import kotlinx.coroutines.withContext

class ChatRepositoryWrapper(
    private val chatRepository: MarkerFour
) : SuspendAction {
    suspend operator fun invoke(params: Any?) {
        sendMessage(params as String)
    }

    suspend fun sendMessage(msg: String): Unit = withContext(
        (chatRepository as ChatRepositoryImpl2).dispatchers.io
    ) {
        chatRepository.commonMessageDao.markOld(msg)
    }
}
