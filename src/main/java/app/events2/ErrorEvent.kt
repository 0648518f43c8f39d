/*
 * Builds the analytics parameters for an error shown on the filters screen. The event is marked as
 * a non-interaction and prefixed with TrackingEvent.CommonEvent.code.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class ErrorEvent(error: String) : ParamsProvider {

    private val eventId: String = TrackingEvent.CommonEvent.code

    /**
     * The error text goes through transliterate() before it becomes the content. It is read once,
     * at construction.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.FiltersRoute,
        actionGroup = ActionGroup.NonInteractions,
        eventCategory = EventCategoryParam.Filter2,
        eventAction = EventAction.ErrorShow,
        eventLabel = EventLabel.Error,
        eventContent = EventContentParam(error.transliterate())
    )

    override val prefix: String
        get() = eventId

    override val params: EventParams
        get() = event
}
