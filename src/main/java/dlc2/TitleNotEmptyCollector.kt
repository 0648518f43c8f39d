/*
 * Emits true when a view state's description is non-empty and false otherwise; the title is not
 * checked.
 */
package dlc2

import kotlinx.coroutines.flow.FlowCollector

internal class TitleNotEmptyCollector(
        private val downstream: FlowCollector<Boolean>
) : FlowCollector<DlcUi.ViewState> {

    override suspend fun emit(value: DlcUi.ViewState) {
        downstream.emit(value.description.isNotEmpty())
    }
}
