/*
 * Writes pairs of chat rows through Room, each helper running two callables in order.
 * CoroutinesRoom.execute with true wraps each callable in its own transaction, so the pair is not
 * atomic: if the second fails, the first stays committed.
 */
package app.chat

import androidx.room.CoroutinesRoom

internal object ChatMessageHelper {
    public suspend fun saveTextPair(marker: ChatUnitMarker, receivedMessage: String, receivedMessageId: String) {
        // The cast throws ClassCastException unless the marker is a DialogDao.
        val chatDialogDao = marker as DialogDao
        CoroutinesRoom.execute(chatDialogDao.database, true, DeleteCommonMessageCallable(chatDialogDao, receivedMessage, receivedMessageId))
        CoroutinesRoom.execute(chatDialogDao.database, true, ClearOperatorFilesTask(chatDialogDao, receivedMessage, receivedMessageId))
    }

    public suspend fun saveMessageWithStatus(marker: ChatUnitMarker, botUsefulTextMessageEntity: BotTextMessageEntity, botMessage: CommonMessageEntity) {
        val chatDialogDao = marker as DialogDao
        // The common message is inserted before the bot text row that goes with it.
        CoroutinesRoom.execute(chatDialogDao.database, true, InsertNewestMessageTask(chatDialogDao, botMessage))
        CoroutinesRoom.execute(chatDialogDao.database, true, LongCallable(chatDialogDao, botUsefulTextMessageEntity))
    }

    public suspend fun saveMessageWithMeta(marker: ChatUnitMarker, botUsefulTextMessageEntity: BotTextMessageEntity, botMessage: CommonMessageEntity) {
        val chatDialogDao = marker as DialogDao
        CoroutinesRoom.execute(chatDialogDao.database, true, UpsertMessageCall(chatDialogDao, botMessage))
        CoroutinesRoom.execute(chatDialogDao.database, true, UpdateBotTextMessageCallable(chatDialogDao, botUsefulTextMessageEntity))
    }
}
