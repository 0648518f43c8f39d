/*
 * Maps each upstream value, cast to ViewState, to its isDownloaded flag.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class DescriptionExpandCollector<in T>(
        private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not a ViewState fails this cast with a ClassCastException.
        downstream.emit((value as ViewState).isDownloaded)
    }
}
