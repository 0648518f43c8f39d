/*
 * Filters an untyped stream and forwards each Content value unchanged.
 */
package customerevent

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the Content states.
internal class CategoryTextFilterCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value also fails the safe cast, so it is dropped.
        val safe = value as? CustomerEventUi.State.Content ?: return
        downstream.emit(safe)
    }
}
