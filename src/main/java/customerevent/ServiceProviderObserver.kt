/*
 * Handles a promo kind selection by dispatching OpenProvider on the owning UI. It acts only while
 * that UI's state is Content and more than 300 ms have passed since the previous selection seen in
 * that state. The shared ref holds the time of that previous selection.
 */
package customerevent

import app.domain.event.PromoKind
import customerevent.CustomerEventUi.Action
import customerevent.CustomerEventUi.State
import kotlin.jvm.internal.Ref

internal class ServiceProviderObserver(
    private val outer: CustomerEventUi,
    private val lastEmitTime: Ref.LongRef
) : (PromoKind) -> Unit {
    override operator fun invoke(service: PromoKind) {
        onServiceChanged(service)
    }

    private fun onServiceChanged(service: PromoKind) {
        val current = (outer.state as? State.Content).takeIf { it != null } ?: return
        val now = System.currentTimeMillis()
        val delta = now - lastEmitTime.element
        val isDebounceExpired = delta > 300
        // The time is recorded before the check, so dropped calls also restart the window. With
        // calls at 0, 200 and 450 ms, the deltas are 200 and 250, and both later calls are
        // dropped.
        lastEmitTime.element = now
        (current.takeIf { isDebounceExpired }) ?: return

        outer.dispatchAction(Action.OpenProvider(service))
    }
}
