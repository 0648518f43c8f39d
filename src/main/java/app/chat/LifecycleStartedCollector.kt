/*
 * Runs ChatStateCollectCoroutine whenever the chat fragment's view lifecycle reaches STARTED. It
 * is cancelled below STARTED and suspends until the lifecycle is destroyed.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStartedCollector(private val fragment: ChatScreenFragment) {
    suspend fun collect() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val chatStateCollect = ChatStateCollectCoroutine(fragment)
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, chatStateCollect)
    }
}
