package app.chat

/** Deletes the client's message [messageId] (an image or a document that couldn't be sent). */
class ChatMessageSender5(private val chatRepository: MarkerFour) {
    internal suspend fun sendMessage(holder: MessageIdHolder2) = (chatRepository as ChatRepositoryImpl2).commonMessageDao.deleteMessage(holder.messageId)
}
