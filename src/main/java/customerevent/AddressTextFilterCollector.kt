/*
 * Sits between a flow of screen states and a collector that accepts only Content, casting each
 * value before passing it on.
 */
package customerevent

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the Content states.
internal class AddressTextFilterCollector(private val downstream: FlowCollector<CustomerEventUi.State.Content>) :
    FlowCollector<CustomerEventUi.State> {
    override suspend fun emit(value: CustomerEventUi.State) {
        val casted = value as? CustomerEventUi.State.Content ?: return
        // Suspends until downstream has handled the value, so the source waits on it.
        downstream.emit(casted)
    }
}
