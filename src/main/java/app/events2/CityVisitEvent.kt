/*
 * Describes the confirming button tap in the city-select popup, carrying the transliterated city
 * as content. It shares its route, category and popup location with CityEvent, so only the action
 * and label separate the two in reports.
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

class CityVisitEvent(city: String): ParamsProvider {
    override val prefix = TrackingEvent.CommonEvent.code

    /**
     * ButtonTap with the Choose label marks the confirming tap. CityEvent uses ElementTap with the
     * City label for the same city value.
     */
    override val params: EventParams =
        EventParams(
            screenRoute = ScreenRoute.CitySelectRoute,
            actionGroup = ActionGroup.Interactions,
            eventCategory = EventCategoryParam.City,
            eventAction = EventAction.ButtonTap,
            eventLabel = EventLabel.Choose,
            buttonLocation = ButtonLocation.Popup,
            eventContent = EventContentParam(city.transliterate())
        )

}
