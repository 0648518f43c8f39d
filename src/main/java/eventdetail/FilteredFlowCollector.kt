/*
 * Forwards downstream only the values that are ScreenMetrics and silently drops every other value.
 */
package eventdetail

import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T>(
    private val downstream: FlowCollector<ScreenMetrics>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ScreenMetrics) {
            downstream.emit(value)
        }
    }
}
