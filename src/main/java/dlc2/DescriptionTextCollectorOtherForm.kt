package dlc2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps nothing between ticks, so each emit reads whatever state holds at that moment.
 */
internal class DescriptionTextCollector(
    private val downstream: FlowCollector<DlcUi.ViewState>,
    private val dlcUi: DlcUi
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Each trigger re-reads the current state; nothing is emitted while it is null.
        dlcUi.state?.let {
            downstream.emit(it)
        }
    }
}
