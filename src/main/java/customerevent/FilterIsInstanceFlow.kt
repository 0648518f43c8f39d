/*
 * Wraps a State flow so that collectors receive only its State.Content values, in order. Each
 * collect call runs the upstream through FilterIsInstanceCollector.
 */
package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun Flow<State>.filterIsInstance(): Flow<State.Content> = object : Flow<State.Content> {
    override suspend fun collect(collector: FlowCollector<State.Content>) {
        this@filterIsInstance.collect(FilterIsInstanceCollector(collector))
    }
}
