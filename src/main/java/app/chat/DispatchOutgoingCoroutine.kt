/*
 * Saves one chat item through the repository's DAOs: run picks the DAO from the item's runtime
 * type and makes only that one call.
 */
package app.chat

class DispatchOutgoingCoroutine(
    private val event: ChatItem,
    private val owner: ChatRepositoryImpl2
) {
    suspend fun run() {
        // Types are tested in order, so an item matching several types goes to the first matching
        // branch, and an item matching none is skipped without error.
        when (val item = event) {
            is ChatRequest2 -> {
                owner.clientTextMessageDao.addNewUserTextMessage(item)
            }

            is TextMessage -> {
                owner.operatorTextMessageDao.addNewTextMessage(item)
            }
            is FileMessage -> {
                owner.clientFileMessageDao.addNewUserFileMessage(item)
            }
            is ImageMessage2 -> {
                owner.clientImageMessageDao.addNewUserImageMessage(item)
            }
            is SystemMessage2 -> {
                owner.systemMessageDao.addMessage(item)
            }
            is FileMessageEntity -> {
                owner.operatorFileMessageDao.addNewFileMessage(item)
            }
            is ImageItem -> {
                owner.operatorImageMessageDao.addNewImageMessage(item)
            }

            is Message -> {
                owner.surveyDao.insertMessage(item)
            }

            is BotText -> {
                owner.botTextMessageDao.addMessage(item)
            }

            is BotButtonsMessage -> {
                owner.botButtonsMessageDao.addMessage(item)
            }

            is ErrorItem -> {
                // Error items are stored through the unsupported-message DAO rather than a DAO of
                // their own.
                owner.unsupportedDao.addUnsupportedMessage(item)
            }
        }
    }
}
