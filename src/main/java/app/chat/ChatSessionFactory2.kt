/*
 * Builds a new ChatSessionLoader on each call from the container's database and user id; the slave
 * id is null when getOrNull finds none.
 */
package app.chat

import app.identity.UserId
import app.model3.SlaveId

object ChatSessionFactory2 : () -> ChatSessionLoader {

    override fun invoke(): ChatSessionLoader {
        val container = ChatDefaults.container
        return ChatSessionLoader(
            container.get(ChatDatabaseDelegate::class),
            container.get(UserId::class),
            container.getOrNull(SlaveId::class)?.slaveId
        )
    }
}
