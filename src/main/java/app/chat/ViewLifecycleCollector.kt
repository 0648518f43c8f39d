package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs [AdapterLoadContinuation] for the [ChatFragment] while its view lifecycle
 * is at least STARTED.
 *
 * @property owner The [ChatFragment] whose view lifecycle is used.
 */
class ViewLifecycleCollector(
    private val owner: ChatFragment
) {
    suspend fun collect() {
        // The block is cancelled below STARTED and relaunched on STARTED, and this call suspends
        // until the view lifecycle is destroyed.
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, AdapterLoadContinuation(owner))
    }
}
