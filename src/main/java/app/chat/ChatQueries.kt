/*
 * Runs the multi-step writes of the survey DAO. Each method casts the given DAO to its generated
 * implementation, then hands each step as a callable to Room's CoroutinesRoom.execute with the
 * transaction flag set, running the steps one after another in the order written.
 */
package app.chat

import androidx.room.CoroutinesRoom

/**
 * Bodies of the transactions of [ChatRepository]; each runs inside the DAO's withTransaction.
 */
object ChatQueries {
    /**
     * Deletes the user's surveys, then their answer options.
     */
    suspend fun loadMessages(marker: ChatRenderer, userKey: String, slaveId: String) {
        // Any ChatRenderer other than ChatRepository fails here with a ClassCastException.
        val dao = marker as ChatRepository
        CoroutinesRoom.execute(dao.database, true, DeleteDialogMessagesTask(dao, userKey, slaveId))
        CoroutinesRoom.execute(dao.database, true, ClearUserFilesTask(dao, userKey, slaveId))
    }

    suspend fun saveMessage(marker: ChatRenderer, survey: SurveyWithAnswers, common: CommonMessageEntity) {
        val dao = marker as ChatRepository
        // The common row goes in before the survey row, and the answers follow the survey.
        CoroutinesRoom.execute(dao.database, true, InsertMessageIdCallable(dao, common))
        CoroutinesRoom.execute(dao.database, true, InsertTask(dao, survey.survey))
        val answers = survey.answers
        // A survey with null answers stops after its survey row.
        if (answers != null) {
            CoroutinesRoom.execute(dao.database, true, DeleteMessageListTask(dao, answers))
        }
    }

    suspend fun updateMessage(marker: ChatRenderer, survey: SurveyEntity, common: CommonMessageEntity) {
        val dao = marker as ChatRepository
        // Same order as saveMessage: the common row first, then the survey.
        CoroutinesRoom.execute(dao.database, true, UpdateMessageCall(dao, common))
        CoroutinesRoom.execute(dao.database, true, UpdateEntityCallable(dao, survey))
    }
}
