/*
 * Exposes a ChatDatabaseImpl as a ServiceLocator2 by forwarding every interface call to it.
 */
package app.chat

import ru.telvolin.support_chat.data.db.datasource.ChatDatabaseImpl

class ChatDatabaseDelegate internal constructor(chatDatabase: ChatDatabaseImpl) : ServiceLocator2 by chatDatabase
