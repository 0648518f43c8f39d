/*
 * Removes the request's bot message by messageId from the text message DAO, then its button
 * payload from the buttons DAO.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ClearDialogAction(
    private val owner: ChatRepositoryImpl2,
    private val request: BotMessageInfo,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val messageId = request.messageId
        owner.botTextMessageDao.remove(messageId)
        owner.botButtonsMessageDao.deletePayload(messageId)
    }
}
