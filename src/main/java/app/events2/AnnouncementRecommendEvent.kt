/*
 * Builds the analytics parameter set reported when a card is shown on the live announcement
 * screen. It uses the CardShow action and the ProductCard label rather than a tap.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContextParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class AnnouncementRecommendEvent(
    announcementLiveId: String,
    context: String?,
    productName: String?,
    value: Int,
    productId: Long
) : ParamsProvider {

    /**
     * Computed once in the constructor. A null context or productName leaves its field null, while
     * value and productId are converted with toString(), e.g. 7 becomes "7".
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.LiveAnnouncementRoute(announcementLiveId),
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.CardShow,
        eventLabel = EventLabel.ProductCard,
        eventContent = EventContentParam("recomendaciya"),
        eventContext = context?.let { EventContextParam(it) },
        productName = productName?.transliterate()?.let { ProductNameParam(it) },
        productId = ProductIdParam(productId.toString()),
        eventValue = EventValueParam(value.toString())
    )

    override val params: EventParams
        get() = event
}
