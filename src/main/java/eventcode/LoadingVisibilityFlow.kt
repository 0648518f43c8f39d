/*
 * Flow of Boolean mapping each upstream state to isLoading; every collect call separately collects
 * upstream through LoadingVisibilityCollector.
 */
package eventcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibilityFlow(
    private val upstream: Flow<EventCodeUi.State>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        upstream.collect(
            LoadingVisibilityCollector(collector)
        )
    }

}
