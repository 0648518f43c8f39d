/*
 * Builds the analytics parameter set for a favourite tap on a card of the live announcement
 * screen. It has the same shape as AnnouncementCardEvent but uses a string category and the
 * ElementTap action.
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
 * Ивент избранного
 */
class AnnouncementFavouriteEvent(
    announcementLiveId: String,
    context: String?,
    productName: String?,
    value: Int,
    productId: Long
) : ParamsProvider {

    /**
     * Fixed at construction, so params returns the same instance on every call. A null context or
     * productName gives a null field, and productId 42 is sent as "42".
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.LiveAnnouncementRoute(announcementLiveId),
        eventCategory = EventCategoryParam("izbrannoe"),
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("laik_kartochki"),
        eventContent = EventContentParam("recomendaciya"),
        eventContext = context?.let { EventContextParam(it) },
        productName = productName?.transliterate()?.let { ProductNameParam(it) },
        productId = ProductIdParam(productId.toString()),
        eventValue = EventValueParam(value.toString())
    )

    override val params: EventParams
        get() = event
}
