/*
 * Turns Content states into the venue title plus an optional address line, emitting one string per
 * state.
 */
package customerevent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AddressTextMapFlow(private val sourceFlow: Flow<CustomerEventUi.State.Content>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(AddressTextMapCollector(collector))
    }
}
