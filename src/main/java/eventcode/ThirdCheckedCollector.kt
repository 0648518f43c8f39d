/*
 * Collector adapter that forwards each state's isClearEnabled flag, unchanged, to the wrapped
 * Boolean collector.
 */
package eventcode

import kotlinx.coroutines.flow.FlowCollector

class ThirdCheckedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<EventCodeUi.State> {

    override suspend fun emit(
        value: EventCodeUi.State
    ) {
        collector.emit(
            value.isClearEnabled
        )
    }

}
