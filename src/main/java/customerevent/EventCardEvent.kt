package customerevent

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/** The event card's analytics events that the home screen presenter sends. */
object EventCardEvent {
    /** A tap on the venue's call button, on the card of the event with this live id. */
    class CallClick(liveId: String?) : ParamsProvider {
        override val prefix: String get() = TrackingEvent.CommonEvent.code
        override val params: Map<String, String?> = EventParams(
            screenRoute = ScreenRoute.EventCardRoute(liveId),
            actionGroup = ActionGroup.Interactions,
            eventCategory = EventCategoryParam.Event,
            eventAction = EventAction.ButtonTap,
            eventLabel = EventLabel("pozvonit"),
            buttonLocation = ButtonLocation.Screen,
        )
    }
}
