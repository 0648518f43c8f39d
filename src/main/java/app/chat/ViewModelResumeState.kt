/*
 * resume records the value, flags the label, and re-enters owner.loadNewerHistory with null.
 */
package app.chat

// Helper state for the loadNewerHistory coroutine
internal class ViewModelResumeState(val owner: HistoryNetworkApi) {
    var viewModel: HistoryNetworkApi? = null
    var dataSource: ea.B_2? = null
    var result: Any? = null
    var label: Int = 0
    
    suspend fun resume(result: Any?): Any? {
        this.result = result
        // Sets only the top bit, so label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return owner.loadNewerHistory(null)
    }
}
