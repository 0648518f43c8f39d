/*
 * resume saves the value, flags the label, and re-enters repository.emit with null.
 */
package app.chat

// Continuation state for MappingFlowCollector2.emit
internal class RepositoryResumeState(val repository: MappingFlowCollector2) {
    var result: Any? = null
    var label: Int = 0
    
    suspend fun resume(result: Any?): Any? {
        this.result = result
        // Only the sign bit is set, so label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return repository.emit(null)
    }
}
