package app.chat

import app.identity.Guid


class AppealDataSource(
    database: ChatDatabaseDelegate,
    userId: Guid,
    slaveId: String?
) {
    private val userKey = userId.guid
    /**
     * A null slaveId becomes empty, so queries always get a non-null value.
     */
    private val slaveId = slaveId.orEmpty()
    private val database = database.buttonDao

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
