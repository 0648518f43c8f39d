/*
 * Reports a tap on a composite filter on the Afisha route under the CommonEvent prefix. The only
 * variable value is the filter string the caller passes.
 */
package app.events2

import analytics.CyrillicTransliterator
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.FilterNameParam
import analytics2.ScreenRoute

class CompositeFilterEvent(compositeFilter: String) : ParamsProvider {
    override val prefix: String = TrackingEvent.CommonEvent.code

    /**
     * The filter string goes through CyrillicTransliterator before it is wrapped, so it is sent in
     * its transliterated form. The content, context and product fields stay null.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Afisha,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.CompositeFilter,

        eventContent = null,
        eventContext = null,
        productName = null,
        productId = null,

        filterName = FilterNameParam(CyrillicTransliterator.transliterate(compositeFilter)),
    )
}
