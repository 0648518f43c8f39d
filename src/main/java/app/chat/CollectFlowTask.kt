/*
 * Collects the whole flow and hands each value to the callback through a FunctionFlowCollector.
 * run suspends until collection ends.
 */
package app.chat

import kotlinx.coroutines.flow.Flow

class CollectFlowTask(private val flow: Flow<Any?>, private val collector: (Any?) -> Unit) {

    suspend fun run() {
        flow.collect(FunctionFlowCollector(collector))
    }
}
