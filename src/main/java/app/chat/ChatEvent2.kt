package app.chat

/**
 * Room DAO of `system_message`; [ChatDaoHolder] is its generated implementation.
 */
interface ChatEvent2 {
    suspend fun insert(entity: SystemMessageEntity): Long
}
