package app.chat

/** Removes the client's messages that never reached the server (still pending). */
class ChatSyncAction(private val chatRepository: MarkerFour) {
    suspend operator fun invoke() = (chatRepository as ChatRepositoryImpl2).commonMessageDao.removePending()
}
