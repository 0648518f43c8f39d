/*
 * Init intent deactivates the player controller as a side effect and returns no effect flow.
 */
package feed.intentions

import app.data.api.PlayerController
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow

internal data object Init : FeedIntent {
    fun resetProps(propsRepo: PlayerController): Flow<FeedViewModel.Effect>? {
        propsRepo.setActive(false)
        return null
    }
}
