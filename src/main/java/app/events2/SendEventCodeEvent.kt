/*
 * Builds the event that confirms a sent code on the profile services curtain, with the code as
 * content and SendEventCode as prefix.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class SendEventCodeEvent(code: String) : ParamsProvider {

    private val name = TrackingEvent.SendEventCode.code

    /**
     * Only the Confirmed action differs from SendCodeEvent, so the two share prefix, label and
     * content and are told apart by action alone.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.ProfileServicesRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Events,
        eventAction = EventAction.Confirmed,
        eventLabel = EventLabel.SendEventCode,
        buttonLocation = ButtonLocation.Curtain,
        eventContent = EventContentParam(code)
    )

    override val prefix: String
        get() = name
    override val params: EventParams
        get() = event
}
