package app.chat

import app.identity.Guid
import app.model3.SlaveId

object ChatUseCaseProvider2 : () -> Any {
    override fun invoke(): Any {
        val container = ChatDefaults.container
        // businessId stays null when no SlaveId is registered in the container.
        return BotTextMessageRepository(
            messageDao = container.resolve(ChatDatabaseDelegate::class),
            idGenerator = container.resolve(Guid::class),
            businessId = container.resolveOrNull(SlaveId::class)?.getSlaveId()
        )
    }
}
