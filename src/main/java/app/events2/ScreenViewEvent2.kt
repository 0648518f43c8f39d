/*
 * Builds a popup button tap with the DoNotReview label under EventReview for the given screen
 * route.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * Overrides only params; prefix is left to whatever ParamsProvider supplies, unlike the other
 * events here, which set a TrackingEvent code.
 */
class ScreenViewEvent2(
    screenName: ScreenRoute
) : ParamsProvider {

    private val event = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.DoNotReview,
        actionGroup = ActionGroup.Interactions,
        buttonLocation = ButtonLocation.Popup
    )

    override val params: EventParams
        get() = event
}
