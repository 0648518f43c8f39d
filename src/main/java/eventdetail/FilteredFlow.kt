package eventdetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the ScreenMetrics values of the upstream flow.
class FilteredFlow(
    private val flow: Flow<*>,
) : Flow<ScreenMetrics> {

    /**
     * Every upstream value goes through FilteredFlowCollector, which forwards only ScreenMetrics
     * values.
     */
    override suspend fun collect(collector: FlowCollector<ScreenMetrics>) {
        flow.collect(FilteredFlowCollector(collector))
    }
}
