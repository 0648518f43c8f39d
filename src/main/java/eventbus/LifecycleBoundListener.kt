/*
 * Wraps a listener together with its lifecycle, forwarding each event unchanged and letting the
 * caller check the lifecycle's current state before delivering.
 */
package eventbus

import androidx.lifecycle.Lifecycle
import app.callback.BroadcastEvent
import app.callback.Listener

internal class LifecycleBoundListener(
    private val lifecycle: Lifecycle,
    private val listener: Listener
) : Listener {

    override fun onUpdate(event: BroadcastEvent) = listener.onUpdate(event)

    fun isAtLeast(state: Lifecycle.State): Boolean = lifecycle.currentState.isAtLeast(state)
}
