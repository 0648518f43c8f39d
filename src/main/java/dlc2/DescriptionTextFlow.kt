/*
 * Projects a view-state flow to a flow of description strings, one per state, through
 * DescriptionTextCollector.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionTextFlow(
        private val upstream: Flow<ViewState>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DescriptionTextCollector(collector))
    }
}
