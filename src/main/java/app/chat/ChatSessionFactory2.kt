package app.chat

import app.identity.UserId
import app.model3.SlaveId

object ChatSessionFactory2 : () -> ChatSessionLoader {

    override fun invoke(): ChatSessionLoader {
        val container = ChatDefaults.container
        return ChatSessionLoader(
            container.get(ChatDatabaseDelegate::class) as ChatDatabaseDelegate,
            container.get(UserId::class) as UserId,
            (container.getOrNull(SlaveId::class) as SlaveId?)?.slaveId
        )
    }
}
