/*
 * Starts collectNavigationEvents for the host each time the owner reaches STARTED and cancels it
 * when the owner drops below STARTED. collect suspends until the lifecycle is destroyed.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(private val lifecycleOwner: LifecycleOwner, private val action: ChatScreenHost) {

    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectNavigationEvents(action)
        }
    }
}
