package app.chat

import identity.UserId

class AppealDataSource(
    database: ChatDatabaseDelegate,
    userId: UserId,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slaveId becomes empty, so queries always get a non-null value.
     */
    private val slaveId = slaveId.orEmpty()
    private val database = database.appealDao()

    /**
     * Yields null when no appeal row matches.
     */
    suspend fun loadAppeal(id: String) =
        database.loadAppeal(userKey, id, slaveId)?.toAppeal()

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
