/*
 * Builds a new PermissionManager on each call from the chat service locator's Context, optional
 * PermissionChecker and ChatPreferences; FACTORY is one shared instance.
 */
package app.chat

import android.content.Context
import support.PermissionChecker

class ChatSettingsProvider : () -> PermissionManager {

    override fun invoke(): PermissionManager {
        val serviceLocator = ChatDefaults.getServiceLocator()
        return PermissionManager(serviceLocator.resolve<Context>(), serviceLocator.resolveOrNull<PermissionChecker>(), serviceLocator.resolve<ChatPreferences>())
    }

    companion object {
        val FACTORY = ChatSettingsProvider()
    }
}
