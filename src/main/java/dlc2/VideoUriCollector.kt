/*
 * Forwards each state's subtitle string downstream, casting values to ViewState and skipping
 * states whose subtitle is null.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class VideoUriCollector<in T>(
        private val downstream: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as ViewState).subtitle?.let {
            downstream.emit(it)
        }
    }
}
