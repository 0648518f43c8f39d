package app.chat

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of `appeal`; [ConversationDaoImpl] is its generated implementation.
 */
interface ChatActionMarker {
    suspend fun loadAppeal(userKey: String, id: String, slaveId: String): AppealEntity?

    fun observeAppeals(userKey: String, slaveId: String): Flow<List<AppealEntity>>

    suspend fun insertAppeals(appeals: List<AppealEntity>): Array<Long>

    suspend fun deleteAppeals(userKey: String, slaveId: String)
}
