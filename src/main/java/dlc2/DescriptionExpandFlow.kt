/*
 * Projects a view-state flow to a Boolean flow of isDownloaded, one value per upstream state,
 * through DescriptionExpandCollector.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionExpandFlow(
        private val upstream: Flow<ViewState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DescriptionExpandCollector(collector))
    }
}
