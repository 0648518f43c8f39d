/*
 * Builds the analytics parameters for a tap on an event card on the profile services screen.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class EventWithIds(eventId: String, eventName: String) : ParamsProvider {

    /**
     * The eventId argument fills productId and eventName fills productName, both used as given. No
     * prefix is overridden, and the set is fixed at construction.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.ProfileServicesRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Events,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.EventCard,
        buttonLocation = ButtonLocation.Screen,
        productName = ProductNameParam(eventName),
        productId = ProductIdParam(eventId)
    )

    override val params: EventParams
        get() = event
}
