/*
 * Suspend block that, when run, emits Utils into the view model's uiEvents flow.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ExitChatLambda(private val viewModel: ChatFragmentViewModel) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiEvents.emit(Utils)
    }
}
