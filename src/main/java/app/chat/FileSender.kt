package app.chat

/**
 * Sends again the client's texts that couldn't be sent before (stored as not delivered), when a
 * new one goes out.
 */
class FileSender(private val chatRepository: MarkerFour) {
    suspend fun preparePendingMessages() {
        val repository = chatRepository as ChatRepositoryImpl2
        repository.commonMessageDao.undeliveredTexts().forEach { text ->
            repository.pushMessage(text.copy(status = MessageStatus.RETRYING))
        }
    }
}

typealias ChatApi2 = FileSender
