/*
 * resume stores the value, flags the label, and re-enters owner.getOperatorFile with null,
 * returning what it returns.
 */
package app.chat

// Helper state for the getOperatorFile coroutine
internal class RepositoryCallState(val owner: OperatorFileRepository) {
    var repository: OperatorFileRepository? = null
    var result: Any? = null
    var label: Int = 0
    
    suspend fun resume(result: Any?): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the top bit, so label 2 becomes -2147483646.
        label = label or Int.MIN_VALUE
        return owner.getOperatorFile(null)
    }
}
