/*
 * Builds a new SystemMessageStore from the shared ChatDefaults container each time it is invoked.
 */
package app.chat

import app.identity.Guid
import app.model3.SlaveId

object ChatViewModelFactory12 : () -> Any {

    override fun invoke(): Any {
        val container = ChatDefaults.container
        // SlaveId is optional: if it is not registered, null is passed instead.
        return SystemMessageStore(
            container.resolve(ChatDatabaseDelegate::class),
            container.resolve(Guid::class),
            container.resolveOrNull(SlaveId::class)?.slaveId
        )
    }
}
