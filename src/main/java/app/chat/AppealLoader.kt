package app.chat

class AppealLoader(
    private val source: ChatRepositoryImpl2,
    private val documentId: String
) {
    // Sends the stored operator message, if one exists for the document.
    suspend operator fun invoke() {
        // A null lookup returns early, so sendMessage never receives null.
        source.messageSender.sendMessage(source.operatorTextMessageDao.loadOperatorTextMessage(documentId) ?: return)
    }
}
