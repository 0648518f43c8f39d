/*
 * Models a tap on a screen element under the Event category: each subclass fixes the label, and
 * callers supply the screen route.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * Sealed, so only the two nested classes can extend it; the base builds params once per instance
 * from the route and label passed up.
 */
sealed class ScreenEvent6(
    screen: ScreenRoute,
    label: EventLabel
) : ParamsProvider {

    private val name = TrackingEvent.CommonEvent.code

    private val event = EventParams(
        screenRoute = screen,
        eventCategory = EventCategoryParam.Event,
        eventAction = EventAction.ElementTap,
        actionGroup = ActionGroup.Interactions,
        eventLabel = label,
        buttonLocation = ButtonLocation.Screen
    )

    override val prefix: String
        get() = name

    override val params: EventParams
        get() = event


    class ListingScreenEvent(screenName: ScreenRoute) :
        ScreenEvent6(screenName, EventLabel.ShowBartelloService)


    /**
     * Differs from ListingScreenEvent only in its label.
     */
    class DetailScreenEvent(screenName: ScreenRoute) :
        ScreenEvent6(screenName, EventLabel.ShowPhotoZoneService)
}
