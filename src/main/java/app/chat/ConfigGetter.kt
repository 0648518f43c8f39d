/*
 * Reads the owner's lazily held permission manager, casting it to PermissionManager.
 */
package app.chat

class ConfigGetter(private val owner: LazyDependencies) : () -> PermissionManager {
    override fun invoke(): PermissionManager = owner.permissionManager.value as PermissionManager
}
