/*
 * Wraps a state flow as a cold flow of Content states; each collect call collects the source anew
 * through the filter.
 */
package customerevent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AddressTextFlow(private val s: Flow<CustomerEventUi.State>) :
    Flow<CustomerEventUi.State.Content> {
    override suspend fun collect(collector: FlowCollector<CustomerEventUi.State.Content>) {
        s.collect(
            AddressTextFilterCollector(collector)
        )
    }
}
