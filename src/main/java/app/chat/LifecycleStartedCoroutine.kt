/*
 * Collects the fragment's state and event flows only while it is STARTED, cancelling collection on
 * stop and restarting it on each new start.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class LifecycleStartedCoroutine(
    private val lifecycleOwner: ChatFragment,
    private val stateFlow: Flow<Any>,
    private val eventFlow: Flow<Any>
) {
    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StartedFlowsCollector(stateFlow, eventFlow, lifecycleOwner).invoke(this)
        }
    }
}
