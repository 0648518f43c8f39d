/*
 * Suspend block that emits NoOpOptions.INSTANCE into the media view model's events flow.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class SyncLambda(private val viewModel: ChatMediaViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.emit(NoOpOptions.INSTANCE)
    }
}
