/*
 * Uses each Unit from the given upstream only as a trigger to emit the receiver's current state. A
 * trigger that arrives while that state is not Content emits nothing.
 */
package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun CustomerEventUi.mapNotNull(upstream: Flow<Unit>): Flow<State.Content> = object : Flow<State.Content> {
    override suspend fun collect(collector: FlowCollector<State.Content>) {
        upstream.collect(MapNotNullCollector(collector, this@mapNotNull))
    }
}
