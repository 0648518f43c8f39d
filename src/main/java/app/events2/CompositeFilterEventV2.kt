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

/**
 * Search-screen variant of CompositeFilterEvent, with the same label and transliteration but a
 * different route and category.
 */
class CompositeFilterEventV2(compositeFilter: String) : ParamsProvider {
    override val prefix : String = TrackingEvent.CommonEvent.code

    override val params : EventParams = EventParams(
        screenRoute = ScreenRoute.SearchRoute,
        actionGroup = ActionGroup.Interactions,
        categoryParam = EventCategoryParam.Search2,
        actionParam = EventAction.ElementTap,
        labelParam = EventLabel.CompositeFilter,

        contentParam = null,
        contextParam = null,
        productNameParam = null,
        productIdParam = null,

        filterNameParam = FilterNameParam(CyrillicTransliterator.transliterate(compositeFilter)),
        checkFilterNameParam = null,
        sortTypeParam = null,
        purchaseAmountParam = null,
        purchaseCurrencyParam = null,

    )
}
