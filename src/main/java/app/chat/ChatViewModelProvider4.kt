/*
 * Builds a new PendingPayloadRepository from the container's ChatDatabaseDelegate and UserId.
 * slaveId is passed as null when resolveOrNull finds no SlaveId.
 */
package app.chat

import app.model3.SlaveId
import user.UserId

object ChatViewModelProvider4 : () -> PendingPayloadRepository {
    override fun invoke(): PendingPayloadRepository {
        val database = ChatDefaults.container.resolve(ChatDatabaseDelegate::class)
        val userId = ChatDefaults.container.resolve(UserId::class)
        val slaveIdHolder = ChatDefaults.container.resolveOrNull(SlaveId::class)
        val slaveId = slaveIdHolder?.slaveId
        return PendingPayloadRepository(database, userId, slaveId)
    }
}
