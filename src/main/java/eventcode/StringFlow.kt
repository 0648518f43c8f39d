/*
 * Maps each upstream EventCodeUi state to its eventCode string, emitting one value per state in
 * upstream order, including repeats of the same code.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(private val upstream: Flow<EventCodeUi.State>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(object : FlowCollector<EventCodeUi.State> {
            override suspend fun emit(value: EventCodeUi.State) {
                collector.emit(value.eventCode)
            }
        })
    }
}
