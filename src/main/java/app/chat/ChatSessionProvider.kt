/*
 * Builds a new OperatorFileRepository on each call from the chat service locator's database
 * delegate, Guid and optional SlaveId; FACTORY is one shared instance.
 */
package app.chat

import app.identity.Guid
import app.model3.SlaveId

class ChatSessionProvider : () -> OperatorFileRepository {

    override fun invoke(): OperatorFileRepository {
        val serviceLocator = ChatDefaults.getServiceLocator()
        // When no SlaveId is registered, null is passed in place of its value.
        return OperatorFileRepository(serviceLocator.resolve<ChatDatabaseDelegate>(), serviceLocator.resolve<Guid>(), serviceLocator.resolveOrNull<SlaveId>()?.value)
    }

    companion object {
        val FACTORY = ChatSessionProvider()
    }
}
