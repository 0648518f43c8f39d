/*
 * Turns upstream view states into a flow of their dates, wrapping each collector in
 * EventAvailableTextCollector when collection starts.
 */
package dlc2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventAvailableTextFlow(
        private val upstream: Flow<DlcUi.ViewState>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(EventAvailableTextCollector(collector))
    }
}
