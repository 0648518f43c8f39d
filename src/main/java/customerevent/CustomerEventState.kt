/*
 * Renames the customer event store's state and its loaded event for the home screen presenter.
 * Each getter reads or negates one state field or calls one state method on each access, so
 * nothing is cached.
 */
package customerevent

import app.content.CustomerEvent
import java.time.ZonedDateTime

/** The home screen presenter's names for the store's state. */
internal val CustomerEventFeature.State.customerEventModel: CustomerEvent? get() = customerEvent
/**
 * Negated, so true exactly when the description is not collapsed.
 */
internal val CustomerEventFeature.State.isExpandedFlag: Boolean get() = !isDescriptionCollapsed
/**
 * Negated, so true once loading has finished.
 */
internal val CustomerEventFeature.State.isNotLoadingFlag: Boolean get() = !isLoading
internal val CustomerEventFeature.State.isReadyCheck: Boolean get() = isReadyCheckDescriptionState
internal val CustomerEventFeature.State.hasBartelloAvailable: Boolean get() = hasBartelloAvailable()
internal val CustomerEventFeature.State.canShowBartello: Boolean get() = canShowBartello()
internal val CustomerEventFeature.State.hasPhotoZone: Boolean get() = hasPhotoZone()
internal val CustomerEventFeature.State.hasWhereToEat: Boolean get() = hasWhereToEat()

/** The presenter's names for the loaded event: its start, address line and map point. */
internal val CustomerEvent.time: ZonedDateTime get() = dateTime
/**
 * Constant null for every event, whatever the event holds.
 */
internal val CustomerEvent.subtitle: String? get() = null
internal val CustomerEvent.addressLine: String? get() = venueAddress
/**
 * The event's geo point, passed on as Any?.
 */
internal val CustomerEvent.mapUrl: Any? get() = geoPoint
/**
 * Constant false for every event.
 */
internal val CustomerEvent.isErrorShown: Boolean get() = false
