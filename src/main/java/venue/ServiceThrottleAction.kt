package venue

import app.domain.event.PromoKind
import kotlin.jvm.internal.Ref
import venue.VenueScreen2.VenueAction

class ServiceThrottleAction(
  private val lastTime: Ref.LongRef,
  private val screen: VenueUi
) : (PromoKind) -> Unit {

  // Drops a selection that arrives within 300 ms of the previous one.
  override fun invoke(service: PromoKind) {
    val now = System.currentTimeMillis()
    // A gap of exactly 300 ms is still dropped; it must exceed 300.
    if (now - lastTime.element > 300L) {
      screen.dispatchAction(VenueAction.ServiceProviderClick(service))
    }
    // Set even for dropped taps, so taps 200 ms apart keep being dropped.
    lastTime.element = now
  }
}
