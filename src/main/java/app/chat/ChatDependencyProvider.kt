package app.chat

// Provider that builds CommonMessageRepository from the service locator.
internal object ChatDependencyProvider : Function0<CommonMessageRepository> {
    override fun invoke(): CommonMessageRepository {
        val toolkitExt = ChatDefaults.serviceLocator
        // SlaveId is optional. When it is unregistered or null, the repository receives a null
        // slave id.
        return CommonMessageRepository(
            toolkitExt.resolve(ChatDatabaseDelegate::class) as ChatDatabaseDelegate,
            toolkitExt.resolve(UserId::class) as UserId,
            (toolkitExt.resolveOrNull(SlaveId::class) as SlaveId?)?.slaveId
        )
    }
}
