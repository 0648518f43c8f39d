/*
 * Maps upstream view states to booleans telling whether each description is non-empty, via
 * TitleNotEmptyCollector on every collect call.
 */
package dlc2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TitleNotEmptyFlow(
        private val upstream: Flow<DlcUi.ViewState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TitleNotEmptyCollector(collector))
    }
}
