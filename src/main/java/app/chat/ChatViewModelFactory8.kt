/*
 * Each invoke builds a new ClientImageMessageStore from the chat container; the database and user
 * id are resolved directly, while the slave id is null when no SlaveId is registered.
 */
package app.chat

import app.model3.SlaveId
import app.identity.UserId

internal object ChatViewModelFactory8 : Function0<ClientImageMessageStore> {
    override fun invoke(): ClientImageMessageStore {
        return ClientImageMessageStore(
            database = ChatDefaults.container.resolve(ChatDatabaseDelegate::class),
            userId = ChatDefaults.container.resolve(UserId::class),
            slaveId = ChatDefaults.container.resolveOrNull(SlaveId::class)?.slaveId
        )
    }
}
