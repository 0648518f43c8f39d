/*
 * Collector adapter that forwards only each state's isLoading flag to the wrapped Boolean
 * collector.
 */
package eventcode

import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibilityCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<EventCodeUi.State> {

    override suspend fun emit(
        value: EventCodeUi.State
    ) {
        collector.emit(value.isLoading)
    }

}
