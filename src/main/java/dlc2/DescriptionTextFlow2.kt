/*
 * Turns each Unit from the upstream flow into dlcUi's current view state by wrapping the
 * downstream collector in DescriptionTextCollector.
 */
package dlc2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionTextFlow2(
    private val upstream: Flow<Unit>,
    private val dlcUi: DlcUi
) : Flow<DlcUi.ViewState> {
    override suspend fun collect(collector: FlowCollector<DlcUi.ViewState>) {
        upstream.collect(DescriptionTextCollector(collector, dlcUi))
    }
}
