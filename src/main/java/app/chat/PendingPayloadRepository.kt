/*
 * Saves and deletes pending payload items through the payload DAO, scoping every row to one user
 * key and slave id.
 */
package app.chat

import app.identity.Guid

class PendingPayloadRepository(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?,
) {
    private val userKey: String = userId.getGuid()
    private val slaveId: String = slaveId ?: ""
    private val payloadDao: PayloadDao = database.getPayloadDao()

    suspend fun savePayload(payload: PendingPayload) {
        // Each item becomes a row indexed by its position (the third item gets 2) and carries the
        // payload's id, timestamp and local flag.
        val entities: List<PayloadItemEntity>? =
            payload.items?.mapIndexed { index, item ->
                PayloadItemEntity(
                    index,
                    userKey,
                    payload.id,
                    slaveId,
                    null,
                    item.text,
                    item.value,
                    payload.timestamp,
                    payload.isLocal,
                )
            }
        // Null items write nothing.
        if (entities != null) {
            payloadDao.upsertItems(entities, userKey, slaveId)
        }
    }

    fun deleteItems(payloadId: String) {
        payloadDao.deleteItems(payloadId, userKey, slaveId)
    }
}
