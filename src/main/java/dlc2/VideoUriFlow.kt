/*
 * Projects a view-state flow to a flow of non-null subtitle strings through VideoUriCollector, and
 * null subtitles emit nothing.
 */
package dlc2

import dlc2.DlcUi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VideoUriFlow(
        private val upstream: Flow<ViewState>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(VideoUriCollector(collector))
    }
}
