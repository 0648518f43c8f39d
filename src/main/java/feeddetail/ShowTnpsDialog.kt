package feeddetail

import feeddetail.FeedDetailFeature.Effect
import feeddetail.FeedDetailFeature.Effect.TnpsDialogShowed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits [TnpsDialogShowed] for the given [url], if there is one.
 */
internal class ShowTnpsDialog(
    private val url: String?,
) {

    suspend operator fun invoke(emitter: FlowCollector<Effect>) {
        // A null url emits nothing, so no dialog effect follows.
        if (url != null) {
            emitter.emit(TnpsDialogShowed(url))
        }
    }
}
