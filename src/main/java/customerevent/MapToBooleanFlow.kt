/*
 * Maps a State flow to a flow of copyable flags through MapToBooleanCollector, so the upstream may
 * emit only Content states.
 */
package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun Flow<State>.mapToBoolean(): Flow<Boolean> = object : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this@mapToBoolean.collect(MapToBooleanCollector(collector))
    }
}
