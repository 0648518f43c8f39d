/*
 * Collector adapter that forwards only each state's secondDigit string to the wrapped String
 * collector.
 */
package eventcode

import kotlinx.coroutines.flow.FlowCollector

class SecondDigitCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<EventCodeUi.State> {

    override suspend fun emit(
        value: EventCodeUi.State
    ) {
        collector.emit(value.secondDigit)
    }

}
