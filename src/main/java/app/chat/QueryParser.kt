/*
 * Wraps the config's slave id in a SlaveId, or returns null when the id is absent.
 */
package app.chat

import app.model3.SlaveId

class QueryParser(
    private val holder: SupportConfig
) : () -> SlaveId? {
    override fun invoke(): SlaveId? {
        return holder.slaveId?.let { SlaveId.of(it) }
    }
}
