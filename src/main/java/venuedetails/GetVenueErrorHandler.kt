/*
 * Turns any failure from loading the venue into one ErrorVenueOccurred effect, ignoring the
 * throwable's details.
 */
package venuedetails

import kotlinx.coroutines.flow.FlowCollector
import venuedetails.VenueFeature.VenueEffect

object GetVenueErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<VenueEffect>,
        @Suppress("UNUSED_PARAMETER") e: Throwable,
    ) {
        collector.emit(VenueEffect.ErrorVenueOccurred)
    }
}
