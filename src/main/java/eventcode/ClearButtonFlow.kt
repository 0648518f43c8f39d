/*
 * Maps each EventCodeUi state from the upstream flow to its isInvalid flag, emitting one Boolean
 * per state in upstream order, with repeats passed through unchanged.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClearButtonFlow(private val upstream: Flow<EventCodeUi.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<EventCodeUi.State> {
            override suspend fun emit(value: EventCodeUi.State) {
                collector.emit(value.isInvalid)
            }
        })
    }
}
