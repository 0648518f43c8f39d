/*
 * Builds the analytics parameter set for a card tap on the live announcement screen. The set is
 * computed once at construction and returned unchanged by params.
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

/**
 * The live announcement id only picks the screen route, and prefix is not overridden here.
 */
class AnnouncementCardEvent(
    announcementLiveId: String,
    context: String?,
    productName: String?,
    value: Int,
    productId: Long
) : ParamsProvider {

    /**
     * Built when the object is created. A null context or productName leaves that field null, and
     * a non-null productName goes through transliterate(). value and productId become decimal
     * text, e.g. value 3 gives "3".
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.LiveAnnouncementRoute(announcementLiveId),
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.CardTap,
        eventLabel = EventLabel("kartochka_sobytiya"),
        eventContext = context?.let { EventContextParam(it) },
        productName = productName?.transliterate()?.let { ProductNameParam(it) },
        productId = ProductIdParam(productId.toString()),
        eventContent = EventContentParam("recomendaciya"),
        eventValue = EventValueParam(value.toString())
    )

    override val params: EventParams
        get() = event
}
