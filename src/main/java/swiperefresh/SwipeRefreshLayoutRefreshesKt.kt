/*
 * Turns pull-to-refresh gestures into a cold Flow of Unit: each collection installs a listener
 * that forwards every refresh through trySend, and the listener is cleared when the collection
 * ends.
 */
package swiperefresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive

fun SwipeRefreshLayout.refreshes(): Flow<Unit> = callbackFlow {
    val listener = emitterOf(scope = this@callbackFlow) {
        trySend(it)
    }
    // Replaces any listener already set on the layout, so only the most recent collector receives
    // refreshes.
    setOnRefreshListener(listener)
    // Suspends until the collector cancels, then removes the listener so the layout stops calling
    // into this flow.
    awaitClose { setOnRefreshListener(null) }
}

private fun emitterOf(scope: CoroutineScope, emitter: (Unit) -> Unit) =
    refreshListener(scope, emitter)

private fun refreshListener(
    scope: CoroutineScope,
    emitter: (Unit) -> Unit
) = SwipeRefreshLayout.OnRefreshListener {
    emitIfActive(scope, emitter)
}

// Refresh events are dropped once the collecting scope is no longer active
private fun emitIfActive(scope: CoroutineScope, emitter: (Unit) -> Unit) {
    if (scope.isActive) emitter(Unit)
}
