/*
 * Supplies a fresh CommonMessageRepository on each call.
 */
package app.chat

// Provider that builds CommonMessageRepository from the service locator.
internal object ChatDependencyProvider : Function0<CommonMessageRepository> {
    /**
     * SlaveId is optional, so an unregistered one yields a null slave id.
     */
    override fun invoke(): CommonMessageRepository {
        val toolkitExt = ChatDefaults.serviceLocator
        return CommonMessageRepository(
            toolkitExt.resolve(ChatDatabaseDelegate::class),
            toolkitExt.resolve(UserId::class),
            toolkitExt.resolveOrNull(SlaveId::class)?.slaveId
        )
    }
}
