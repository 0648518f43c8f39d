package eventdetail

// Passes on only the ScreenMetrics values of the upstream flow.
class FilteredFlow(
    private val flow: O9.g_2<*>,
) : O9.g_2<ScreenMetrics> {

    /**
     * Every upstream value goes through FilteredFlowCollector, which forwards only ScreenMetrics
     * values.
     */
    override suspend fun b(collector: O9.h_2<ScreenMetrics>) {
        flow.b(FilteredFlowCollector(collector))
    }
}
