/*
 * Stores the resumed result, sets the top bit of stateFlags, then returns
 * TransactionRunner.syncItem called with three nulls.
 */
package app.chat

class ResultContinuation {
    var service: ChatEntry? = null
    var session: ClientImageMessageEntity? = null
    var result: Any? = null
    var stateFlags: Int = 0

    suspend fun resume(result: Any?): Any? {
        this.result = result
        this.stateFlags = stateFlags or Integer.MIN_VALUE
        return TransactionRunner.syncItem(null, null, null)
    }
}
