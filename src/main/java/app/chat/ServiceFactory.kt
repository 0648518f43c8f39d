/*
 * Creates a new PermissionLauncher on every call, reading the PermissionManager through the
 * property reference at that moment.
 */
package app.chat

import kotlin.reflect.KProperty0
import app.chat.PermissionResultLauncher as LaunchConfig
import app.chat.PermissionResultCallback as LaunchOptions

class ServiceFactory(private val property: KProperty0<*>, private val holder: PermissionRequestLauncher, private val config: LaunchConfig, private val options: LaunchOptions) :
    () -> PermissionLauncher {
    
    override fun invoke(): PermissionLauncher {
        // The cast throws when the property holds null or anything other than a PermissionManager.
        return PermissionLauncher(property.get() as PermissionManager, holder.fragment, config, options)
    }
    
}
