/*
 * Runs pairs of MarkerFive DAO calls in a fixed order inside dao.run. insertAppeal calls
 * deleteFileMessages and then deleteChatMessages for one config and appeal id. updateAppeal
 * updates the message before the image entity, and deleteAppeal deletes the message before the
 * file message.
 */
package app.chat

object AppealDbOperations {
    suspend fun insertAppeal(dao: MarkerFive, configId: String, appealId: String): Unit = dao.run {
        deleteFileMessages(configId, appealId)
        deleteChatMessages(configId, appealId)
    }

    suspend fun updateAppeal(dao: MarkerFive, configId: OperatorImageMessageEntity, message: CommonMessageEntity): Unit = dao.run {
        update(message)
        update(configId)
    }

    suspend fun deleteAppeal(dao: MarkerFive, fileId: OperatorImageMessageEntity, message: CommonMessageEntity): Unit = dao.run {
        deleteMessage(message)
        deleteFileMessage(fileId)
    }
}
