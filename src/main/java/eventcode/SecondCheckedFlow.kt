/*
 * Flow of Boolean mapping each upstream state to isClearEnabled; every collect call separately
 * collects upstream through SecondCheckedCollector.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondCheckedFlow(
    private val upstream: Flow<EventCodeUi.State>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        upstream.collect(
            SecondCheckedCollector(collector)
        )
    }

}
