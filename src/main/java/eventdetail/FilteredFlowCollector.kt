package eventdetail

class FilteredFlowCollector<T>(
    private val downstream: O9.h_2<ScreenMetrics>,
) : O9.h_2<T> {

    /**
     * Values of any other type are dropped without raising an error.
     */
    override suspend fun a(value: T) {
        if (value is ScreenMetrics) {
            downstream.a(value)
        }
    }
}
