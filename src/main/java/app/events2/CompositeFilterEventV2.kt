/*
 * Reports the same composite-filter tap as CompositeFilterEvent, but on the Search route with the
 * Search2 category. The prefix, action, label and transliterated filter name are the same.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.FilterNameParam
import analytics2.ScreenRoute
import analytics.CyrillicTransliterator

class CompositeFilterEventV2(compositeFilter: String) : ParamsProvider {
    override val prefix : String = TrackingEvent.CommonEvent.code

    /**
     * Only screenRoute and eventCategory differ from CompositeFilterEvent. An analysis that splits
     * the two screens must read those fields, since the label is shared.
     */
    override val params : EventParams = EventParams(
        screenRoute = ScreenRoute.SearchRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Search2,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.CompositeFilter,

        eventContent = null,
        eventContext = null,
        productName = null,
        productId = null,

        filterName = FilterNameParam(CyrillicTransliterator.transliterate(compositeFilter)),

    )
}
