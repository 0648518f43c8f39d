/*
 * Wraps a Unit signal flow so that, when collected, each signal yields the UI's current view state
 * through CollapsibleCollector.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollapsibleFlow(
        private val upstream: Flow<Unit>,
        private val ui: DlcUi
) : Flow<ViewState> {

    override suspend fun collect(collector: FlowCollector<ViewState>) {
        upstream.collect(CollapsibleCollector(collector, ui))
    }
}
