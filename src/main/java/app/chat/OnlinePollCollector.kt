/*
 * For each value collected, reports the user as ONLINE through the view model once a minute while
 * the value is true.
 */
package app.chat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class OnlinePollCollector(
    private val fragment: ChatFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        pollOnlineStatus(value)
    }

    private suspend fun pollOnlineStatus(shouldRefresh: Boolean) {
        // A false value returns at once; a true value never leaves the loop, so only cancellation
        // during delay ends it.
        while (shouldRefresh) {
            fragment.viewModel.sendUserStatusUseCase(StatusHolder(ConnectionState.ONLINE))
            delay(60_000L)
        }
    }
}
