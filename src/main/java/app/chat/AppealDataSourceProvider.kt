package app.chat

import app.model3.SlaveId
import app.identity.Guid as UserId

object AppealDataSourceProvider : () -> AppealDataSource {

    override operator fun invoke(): AppealDataSource {
        val locator = ChatDefaults.serviceLocator
        val repository = locator.resolve(ChatDatabaseDelegate::class)
        val userId = locator.resolve(UserId::class)
        val slaveId = locator.resolveOrNull(SlaveId::class)?.slaveId
        return AppealDataSource(repository, userId, slaveId)
    }
}
