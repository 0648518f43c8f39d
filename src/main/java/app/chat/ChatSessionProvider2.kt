/*
 * Builds a repository on each call; slave is null when no SlaveId is registered in the service
 * locator.
 */
package app.chat

import app.model3.SlaveId

val ChatSessionProvider2: () -> OperatorImageMessageRepository = {
    val sl = ChatDefaults.serviceLocator
    OperatorImageMessageRepository(
        database = sl.resolve(),
        userId = sl.resolve(),
        slave = sl.resolveOrNull<SlaveId>()?.slaveId
    )
}
