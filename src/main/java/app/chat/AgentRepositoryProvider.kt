/*
 * Each call returns the PermissionManager resolved from the shared ChatDefaults locator.
 */
package app.chat

object AgentRepositoryProvider : () -> PermissionManager {
    override fun invoke(): PermissionManager {
        val locator = ChatDefaults.locator
        return locator.resolve(PermissionManager::class)
    }
}
