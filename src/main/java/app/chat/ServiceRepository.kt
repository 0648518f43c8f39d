package app.chat

class ServiceRepository(database: ChatDatabaseDelegate) {

    private val holder = database.getStateHolder()

    /**
     * Does nothing when serviceName is null; otherwise passes an entity with id 0.
     */
    suspend fun syncService(spec: ServiceSpec) {
        spec.serviceName
            ?.let { ServiceEntity(id = 0, serviceName = it, groupWithFeatures = spec.groupWithFeatures) }
            ?.let { holder.deleteTypeWithMessageWithImages(it) }
    }

    /**
     * Null when nothing matches.
     */
    fun findServiceByName(serviceName: ServiceName): ServiceSpec? {
        return holder.getServiceWithMessagesAndFeedback(serviceName)
            ?.let { ServiceSpec(it.serviceName, it.groupWithFeatures) }
    }
}
