/*
 * Turns the items into an array through the service's factory, transforms it, and emits that
 * single result to the collector.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ArrayFlowEmitter(private val service: CombinedFlow) {
    suspend fun emit(collector: FlowCollector<Any?>, items: Array<Any?>) {
        val arr = service.arrayFactory(items.size, ArrayElementSelector(items))
        val result = service.transform(arr)
        collector.emit(result)
    }
}
