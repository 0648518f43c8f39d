/*
 * Sealed choice between a selected customer event and a selected venue.
 */
package app.domain.event

import app.content.CustomerEvent
import app.content.Venue

sealed class Selection {
    class CustomerEventSelection(val customerEvent: CustomerEvent) : Selection()

    class VenueSelection(val venue: Venue) : Selection()
}
