/*
 * Calls sendLogs on the owner with both arguments null and returns the result.
 */
package app.chat

class OwnerStateContinuation(private val owner: FakeChatSource) {
    suspend fun run(): Any? { return owner.sendLogs(null, null) }
}
