package view.clicks

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive

fun View.clicks(): Flow<Unit> = callbackFlow {
    val scope = this
    // trySend never suspends inside the click callback, and a failed send is ignored.
    setOnClickListener(clickListener(scope) { trySend(element = it) })
    // Suspends until collection ends, then removes the listener. callbackFlow throws if its block
    // returns without awaitClose.
    awaitClose { setOnClickListener(null) }
}

// Emits a click only while the collecting scope is still active.
private fun clickListener(scope: CoroutineScope, emitter: (Unit) -> Unit): View.OnClickListener =
    View.OnClickListener { view ->
        if (scope.isActive) {
            emitter(Unit)
        }
    }

/** [clicks] as a property, the form the audio guide's card reads. */
val View.clicks: Flow<Unit> get() = clicks()
