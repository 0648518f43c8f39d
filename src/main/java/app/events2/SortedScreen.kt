/*
 * Builds the analytics payload sent when a sort option is chosen from the filters popup. Every
 * field is fixed except the filter name, which carries the chosen sort.
 */
package app.events2

import analytics.CyrillicTransliterator
import analytics.EventParams
import analytics.TrackingEvent
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.FilterNameParam
import analytics2.ScreenRoute

class SortedScreen(sort: String) : ParamsProvider {

    override val prefix = TrackingEvent.CommonEvent.code

    /**
     * The sort string goes through the transliterator first, so the filter name holds the
     * transliterated text rather than the raw value.
     */
    override val params = EventParams(
        screenRoute = ScreenRoute.FiltersRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Sort,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel.Choose,
        buttonLocation = ButtonLocation.Popup,
        filterName = FilterNameParam(CyrillicTransliterator.transliterate(sort))
    )
}
