/*
 * Reads and writes support services through the database's service DAO, converting between
 * SupportService and ServiceEntity.
 */
package app.chat

class ServiceRepository(database: ChatDatabaseDelegate) {

    private val holder = database.serviceDao

    /**
     * Removes every stored service, before a new config is written.
     */
    suspend fun deleteAll() {
        holder.deleteAll()
    }

    /**
     * A service with a null name is skipped entirely. Otherwise it is written as an entity with id
     * 0.
     */
    suspend fun syncService(spec: SupportService) {
        spec.serviceName
            ?.let { ServiceEntity(id = 0, serviceName = it, groupWithFeatures = spec.groupWithFeatures) }
            ?.let { holder.deleteTypeWithMessageWithImages(it) }
    }

    /**
     * Returns null when the DAO finds no service under that name.
     */
    fun findServiceByName(serviceName: ServiceName): SupportService? {
        return holder.getServiceWithMessagesAndFeedback(serviceName)
            ?.let { SupportService(it.serviceName, it.groupWithFeatures) }
    }
}
