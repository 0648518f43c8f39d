/*
 * Maps each upstream value, cast to ViewState, to its description string, and values that are not
 * ViewState throw.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionTextCollector<in T>(
        private val downstream: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit((value as ViewState).description)
    }
}
