/*
 * Maps each upstream EventCodeUi state to its isLoading flag, emitting one Boolean per state in
 * order, so repeated equal values are passed through.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledFlow(private val upstream: Flow<EventCodeUi.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<EventCodeUi.State> {
            override suspend fun emit(value: EventCodeUi.State) {
                collector.emit(value.isLoading)
            }
        })
    }
}
