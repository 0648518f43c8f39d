/*
 * Assembles a new UserChatConfig from the shared container on each call, from the database
 * delegate, the user id and an optional slave id.
 */
package app.chat

import app.model3.SlaveId
import app.user.UserId

internal object ChatPresenterFactory : Function0<UserChatConfig> {
    override fun invoke(): UserChatConfig {
        val serviceLocator = ChatDefaults.container
        // slaveId is null when resolveOrNull finds no SlaveId or getSlaveId returns null.
        return UserChatConfig(
            database = serviceLocator.resolve(ChatDatabaseDelegate::class),
            userId = serviceLocator.resolve(UserId::class),
            slaveId = serviceLocator.resolveOrNull(SlaveId::class)?.getSlaveId(),
        )
    }
}
