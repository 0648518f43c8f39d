/*
 * Projects a view-state flow to a Boolean flow of isDownloaded values through
 * ExpandStateCollector, one value per state.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExpandStateFlow(
        private val upstream: Flow<ViewState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ExpandStateCollector(collector))
    }
}
