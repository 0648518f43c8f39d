/*
 * Forwards only the date field of each view state to the downstream string collector.
 */
package dlc2

import kotlinx.coroutines.flow.FlowCollector

internal class EventAvailableTextCollector(
        private val downstream: FlowCollector<String>
) : FlowCollector<DlcUi.ViewState> {

    override suspend fun emit(value: DlcUi.ViewState) {
        downstream.emit(value.date)
    }

}
