/*
 * Builds a ClientFileRepository from the service locator: the database delegate and user Guid must
 * resolve, while SlaveId may be absent.
 */
package app.chat

import app.identity.Guid
import app.model3.SlaveId

internal object ChatRepositoryFactory : Function0<ClientFileRepository> {
    override fun invoke(): ClientFileRepository {
        val locator = ChatDefaults.serviceLocator
        val db = locator.resolve(
            ChatDatabaseDelegate::class,
        )
        val userId = locator.resolve(
            Guid::class,
        )
        // A missing SlaveId gives null here, which ClientFileRepository stores as an empty string.
        val slaveId = locator.resolveOrNull(
            SlaveId::class,
        )?.slaveId
        return ClientFileRepository(db, userId, slaveId)
    }
}
