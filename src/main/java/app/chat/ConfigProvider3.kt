/*
 * Supplies a UserNickname looked up with resolveOrNull in ChatDefaults' service locator.
 */
package app.chat

import app.model3.UserNickname

private object ConfigProvider3 : Function0<UserNickname?> {
    override fun invoke() = ChatDefaults.serviceLocator.resolveOrNull<UserNickname>()
}
