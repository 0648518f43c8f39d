package app.chat

/**
 * Room DAO of `service`, the stored support config; [ConversationStore] is its generated
 * implementation.
 */
interface ChatStateHolderMarker {
    suspend fun deleteAll()

    /**
     * Inserts one service, replacing a stored one with the same id.
     */
    suspend fun deleteTypeWithMessageWithImages(service: ServiceEntity): Long

    fun getServiceWithMessagesAndFeedback(serviceName: ServiceName): ServiceEntity?
}
