/*
 * Producer body for a flow that sends Unit on each pre-draw pass of the view. It registers a
 * pre-draw listener, then suspends in awaitClose until the producer is closed or cancelled, and
 * removes the listener at that point.
 */
package dlc2

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.isActive

internal class PreDrawSuspendLambda(
        private val view: View
) : suspend (ProducerScope<Unit>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Unit>) {
        val listener = ViewTreeObserver.OnPreDrawListener {
            scope.sendUnitIfOpen()
        }

        view.viewTreeObserver.addOnPreDrawListener(listener)
        // Removing the listener when the producer closes stops further sends and releases the
        // view's tree observer.
        scope.awaitClose {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    // Emits on each pre-draw pass while the scope is active; never cancels the draw.
    private fun ProducerScope<Unit>.sendUnitIfOpen() = true.apply {
        if (isActive)
            // trySend never suspends, because the listener callback is not a suspend context, so a
            // signal the channel cannot take is dropped.
            trySend(Unit)
    }
}
