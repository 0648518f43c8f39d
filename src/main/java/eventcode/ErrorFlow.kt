/*
 * Maps each upstream EventCodeUi state to its error, which may be null, emitting one value per
 * state in upstream order without deduplication.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorFlow(private val upstream: Flow<EventCodeUi.State>) : Flow<Throwable?> {
    override suspend fun collect(collector: FlowCollector<Throwable?>) {
        upstream.collect(object : FlowCollector<EventCodeUi.State> {
            override suspend fun emit(value: EventCodeUi.State) {
                collector.emit(value.error)
            }
        })
    }
}
