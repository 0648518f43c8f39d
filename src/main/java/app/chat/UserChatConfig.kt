package app.chat

/**
 * Данные пользователя чата и DAO для работы с локальной БД
 */
class UserChatConfig(database: ChatDatabaseDelegate, userId: Guid, title: String?) {

    val userId: String = userId.getGuid()

    /**
     * A null title becomes an empty string, so this property is never null.
     */
    val title: String = title ?: ""

    val chatDao: MarkerThree = database.commonDao

}
