/*
 * Runs ChatRefreshCoroutine in step with the chat fragment's lifecycle, starting it on each move
 * to STARTED and cancelling it below that.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlin.jvm.internal.Ref

private class ObserveStartedLambda(
    private val fragment: ChatFragment,
    private val flow: StateFlow<ListItemCallback>,
    private val listener: HistoryScrollListener
) {
    suspend operator fun invoke() {
        // Created once outside the repeated block, so its value outlives each restart.
        val newCount = Ref.ObjectRef<Any?>()
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ChatRefreshCoroutine(flow, newCount, fragment, listener)
        )
    }
}
