package feed.intentions

import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The user asked to rate the app: the TNPS poll that the banner offers opens, when there is one.
 */
internal data object ErrorIntention : FeedIntent {
    fun resolve(tnpsUrl: String?): Flow<FeedViewModel.Effect> = flow {
        if (tnpsUrl != null) {
            emit(FeedViewModel.Effect.TnpsDialogShowed(tnpsUrl))
        }
    }
}
