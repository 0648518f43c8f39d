/*
 * Returns the locator's resolveOrNull result for UserNickname, so callers must handle null.
 */
package app.chat

import app.model3.UserNickname

object ConfigProviderGetter : () -> UserNickname? {
    override fun invoke(): UserNickname? {
        return ChatDefaults.serviceLocator.resolveOrNull(UserNickname::class)
    }
}
