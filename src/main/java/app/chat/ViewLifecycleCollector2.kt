/*
 * Runs CollectFlowTask with the flow and block each time the fragment's view lifecycle reaches
 * STARTED. repeatOnLifecycle cancels that run below STARTED and returns once the lifecycle is
 * destroyed.
 */
package app.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ViewLifecycleCollector2(
    private val fragment: Fragment,
    private val stateFlow: Flow<Any?>,
    private val block: (Any?) -> Unit,
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectFlowTask(stateFlow, block).run()
        }
    }
}
