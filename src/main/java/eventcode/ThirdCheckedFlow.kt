/*
 * Flow of Boolean mapping each upstream state to isClearEnabled; every collect call separately
 * collects upstream through ThirdCheckedCollector.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThirdCheckedFlow(
    private val upstream: Flow<EventCodeUi.State>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        upstream.collect(
            ThirdCheckedCollector(collector)
        )
    }

}
