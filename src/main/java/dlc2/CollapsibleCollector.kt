/*
 * Turns each upstream signal into the UI's current view state and ignores the emitted value
 * itself.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class CollapsibleCollector<in T>(
        private val downstream: FlowCollector<ViewState>,
        private val ui: DlcUi
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null current state is skipped, so downstream can get fewer emissions than upstream.
        ui.currentState()?.let {
            downstream.emit(it)
        }
    }
}
