package app.events2

import analytics.CyrillicTransliterator
import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

/**
 * Tracks a popup shown without user interaction. The title is transliterated before sending, and
 * the product id is left out when eventId is null.
 */
class ScreenTitleEvent(
    screenName: ScreenRoute,
    eventId: String?,
    eventTitle: String
) : ParamsProvider {

    /**
     * No prefix is set here, unlike most events in this package.
     */
    override val params: EventParams = EventParams(
        screenRoute = screenName,
        actionGroup = ActionGroup.NonInteractions,
        categoryParam = EventCategoryParam.EventReview,
        actionParam = EventAction.PopupShow,
        labelParam = EventLabel.ReviewShowedWithCriteria,

        contentParam = null,
        contextParam = null,
        productNameParam = ProductNameParam(CyrillicTransliterator.transliterate(eventTitle)),
        productIdParam = eventId?.let { ProductIdParam(it) },

        filterNameParam = null,
        checkFilterNameParam = null,
        sortTypeParam = null,
        purchaseAmountParam = null,
        purchaseCurrencyParam = null,
        userIdParam = null
    )
}
