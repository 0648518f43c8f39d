/*
 * Maps each upstream value, cast to ViewState, to its isDownloaded flag, the same as
 * DescriptionExpandCollector.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class ExpandStateCollector<in T>(
        private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit((value as ViewState).isDownloaded)
    }
}
