/*
 * Narrows a State flow to its State.Content values, in upstream order. Each collect call
 * subscribes to the upstream again and filters through ButtonFilterCollector.
 */
package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun Flow<State>.whenButtonVisible(): Flow<State.Content> = object : Flow<State.Content> {
    override suspend fun collect(collector: FlowCollector<State.Content>) {
        this@whenButtonVisible.collect(ButtonFilterCollector(collector))
    }
}
