/*
 * Emits NoOp through tryEmit, which does not suspend and may drop the event when it cannot be
 * accepted at once.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

private class UiEventsNoOpSender(private val owner: ChatFragmentViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.uiEvents.tryEmit(NoOp)
    }
}
