/*
 * Stores the resumed result, flags state, then returns whatever the owner's triggerSync returns.
 */
package app.chat

class OwnerContinuation(private val owner: ChatSyncTrigger) {
    var result: Any? = null
    var state: Int = 0

    suspend fun resume(result: Any?): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets only the top bit: state 3 becomes -2147483645.
        this.state = state or Integer.MIN_VALUE
        return owner.triggerSync()
    }
}
