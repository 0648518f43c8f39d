/*
 * Factory that builds a BotTextMessageRepository from the ChatDefaults container. The database and
 * Guid must be registered there, while a missing SlaveId leaves slaveId null.
 */
package app.chat

import app.identity.Guid
import app.model3.SlaveId

object ChatUseCaseProvider2 : () -> Any {
    override fun invoke(): Any {
        val container = ChatDefaults.container
        return BotTextMessageRepository(
            database = container.resolve(ChatDatabaseDelegate::class),
            userId = container.resolve(Guid::class),
            slaveId = container.resolveOrNull(SlaveId::class)?.slaveId
        )
    }
}
