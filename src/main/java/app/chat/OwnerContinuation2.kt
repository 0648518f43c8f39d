/*
 * Calls emit with null on the owner and returns its result.
 */
package app.chat

internal class OwnerContinuation2(private val owner: MappingFlowCollector4) {
    suspend fun run(): Any? {
        return owner.emit(null)
    }
}
