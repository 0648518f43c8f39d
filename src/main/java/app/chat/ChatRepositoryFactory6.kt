/*
 * Builds a new OperatorTextMessageRepository from the shared service locator on each call; the
 * database delegate and Guid are required, while the slave id is null when no SlaveId resolves.
 */
package app.chat

internal object ChatRepositoryFactory6: () -> OperatorTextMessageRepository {
    override fun invoke(): OperatorTextMessageRepository {
        val serviceLocator = ChatDefaults.serviceLocator
        val db = serviceLocator.resolve(ChatDatabaseDelegate::class)
        val guid = serviceLocator.resolve(Guid::class)
        val slaveIdProvider = serviceLocator.resolveOrNull(SlaveId::class)?.slaveId

        return OperatorTextMessageRepository(db, guid, slaveIdProvider)
    }
}
