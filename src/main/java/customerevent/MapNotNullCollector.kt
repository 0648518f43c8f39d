package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Triggers that arrive while the state is not Content are dropped, not queued.
 */
class MapNotNullCollector<T>(
    private val collector: FlowCollector<State.Content>,
    private val outer: CustomerEventUi
) : FlowCollector<T> {
    // The upstream value only triggers; the current content state is what gets emitted.
    override suspend fun emit(value: T) {
        (outer.state as? State.Content)?.let { collector.emit(it) }
    }
}
