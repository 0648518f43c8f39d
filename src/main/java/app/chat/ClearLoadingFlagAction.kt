/*
 * Runs the view model's history sync check, then clears its sending flag, so the flag stays true
 * until the sync call returns.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.update

class ClearLoadingFlagAction(
    private val viewModel: ChatFragmentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.syncHistoryIfNeeded()
        viewModel.isSendingState.update { false }
    }
}
