/*
 * Flattens the given lists in array order, sorts the result with ByKeyComparator, and emits one
 * combined list.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class CombineListsContinuation {

    suspend fun invoke(collector: FlowCollector<List<Any>>, values: Array<List<Any>>) {
        val merged = values.flatMap { it }
        val sorted = merged.sortedWith(ByKeyComparator())
        collector.emit(sorted)
    }
}
