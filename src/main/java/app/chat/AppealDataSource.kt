/*
 * Keeps a user's appeals in the chat database, scoped by user guid and optional slave id, and
 * converts between Appeal objects and AppealEntity rows in both directions.
 */
package app.chat

import app.identity.Guid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map


class AppealDataSource(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slave id is turned into a non-null string by orEmpty, so every DAO call gets the same
     * value.
     */
    private val slaveId = slaveId.orEmpty()
    private val database = database.buttonDao

    /**
     * When the DAO yields no row, the safe call returns null instead of an Appeal.
     */
    suspend fun loadAppeal(id: String) =
        database.loadAppeal(userKey, id, slaveId)?.toAppeal()

    /** The user's stored appeals in list order, as they change. */
    fun observeAppeals(): Flow<List<Appeal>> =
        database.observeAppeals(userKey, slaveId).map { list -> list.map { it.toAppeal() } }

    /** Replaces the user's stored appeals by [appeals]. */
    suspend fun saveAppeals(appeals: List<Appeal>) {
        // Deleting before inserting leaves just the given list for this user and slave id.
        database.deleteAppeals(userKey, slaveId)
        database.insertAppeals(appeals.map { it.toEntity() })
    }

    /** Removes the user's stored appeals. */
    suspend fun clearAppeals() = database.deleteAppeals(userKey, slaveId)

    /**
     * Each entity is stamped with this source's user key and slave id, so saved rows match the
     * later load and observe queries.
     */
    private fun Appeal.toEntity() = AppealEntity(
        userKey, id, slaveId, number, theme, createDate, estimationDate, status, serviceName, closeDate,
        terminationReasonCode, orderIndex, description, singleIncident, massIncident
    )

    fun AppealEntity.toAppeal() = Appeal(
        id,
        number,
        theme,
        createDate,
        estimationDate,
        status,
        serviceName,
        closeDate,
        terminationReasonCode,
        orderIndex,
        description,
        singleIncident,
        massIncident
    )
}
