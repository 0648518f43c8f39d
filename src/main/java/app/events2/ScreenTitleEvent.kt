/*
 * Reports a review popup being shown, as a non-interaction, on whatever screen route the caller
 * passes. It carries the event's transliterated title.
 */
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

class ScreenTitleEvent(
    screenName: ScreenRoute,
    eventId: String?,
    eventTitle: String
) : ParamsProvider {

    /**
     * productId is set only when eventId is non-null and is left null otherwise. The title is
     * always transliterated into productName. This class does not override prefix.
     */
    override val params: EventParams = EventParams(
        screenRoute = screenName,
        actionGroup = ActionGroup.NonInteractions,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.PopupShow,
        eventLabel = EventLabel.ReviewShowedWithCriteria,

        eventContent = null,
        eventContext = null,
        productName = ProductNameParam(CyrillicTransliterator.transliterate(eventTitle)),
        productId = eventId?.let { ProductIdParam(it) },

        filterName = null,)
}
