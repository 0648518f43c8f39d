/*
 * Builds the analytics parameters for a tap on a filter on the filters screen, prefixed with
 * TrackingEvent.CommonEvent.code.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.FilterNameParam
import analytics2.ScreenRoute

class FilterEvent(filter: String) : ParamsProvider {

    private val eventId: String = TrackingEvent.CommonEvent.code

    /**
     * Only the filter name varies. It goes through transliterate() once at construction, and no
     * content, product or value fields are set.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.FiltersRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Filter2,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.Filter2,
        filterName = FilterNameParam(filter.transliterate())
    )

    override val prefix: String
        get() = eventId

    override val params: EventParams
        get() = event
}
