package app.chat

import app.identity.Guid

/**
 * Класс, предоставляющий методы для записи системных сообщений в БД
 *
 * @param database провайдер реализации [ChatDatabaseDelegate]
 * @param userId идентификатор активного клиента
 * @param dialogId идентификатор чата
 */
internal class SystemMessageStore(
    database: ChatDatabaseDelegate,
    userId: Guid,
    dialogId: String?
) {

    /**
     * Идентификатор текущего клиента
     */
    private val userKey = userId.guid

    /**
     * Идентификатор текущего чата
     */
    private val slaveId = dialogId.orEmpty()

    /**
     * Локальное хранилище [ChatEvent2]
     */
    private val dao = database.chatDaoHolder


    /**
     * Stores the message under the current client and chat; a null chat id is stored as an empty
     * string.
     */
    suspend fun insert(message: SystemMessage2) {
        // Arguments are positional, so their order must match the ChatEvent2 constructor.
        val entity = SystemMessageEntity(
            userKey,
            message.id,
            slaveId,
            message.dialogId,
            message.sendAt,
            message.commandType,
            message.isNew
        )
        dao.insert(entity)
    }

}
