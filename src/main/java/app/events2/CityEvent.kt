/*
 * Builds the analytics parameters for a tap on a city element in the city-select popup. The only
 * varying value is the city name, which is run through transliterate and stored as the event
 * content. All other fields are fixed.
 */
package app.events2

import analytics.CyrillicTransliterator.transliterate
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

class CityEvent(city: String): ParamsProvider {
    override val prefix = TrackingEvent.CommonEvent.code

    /**
     * Computed once during construction, so transliterate runs a single time per instance and
     * later reads of params do not repeat it.
     */
    override val params: EventParams =
        EventParams(
            screenRoute = ScreenRoute.CitySelectRoute,
            actionGroup = ActionGroup.Interactions,
            eventCategory = EventCategoryParam.City,
            eventAction = EventAction.ElementTap,
            eventLabel = EventLabel.City,
            buttonLocation = ButtonLocation.Popup,
            eventContent = EventContentParam(city.transliterate())
        )

}
