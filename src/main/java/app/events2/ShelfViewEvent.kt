/*
 * Builds the analytics parameters for a shelf being shown on the live announcement screen, using
 * the ElementShow action.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContextParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class ShelfViewEvent(announcementLiveId: String, context: String?) : ParamsProvider {

    /**
     * Carries no product fields. A null context leaves eventContext null, and the set is fixed at
     * construction.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.LiveAnnouncementRoute(announcementLiveId),
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.ElementShow,
        eventLabel = EventLabel("pokaz_polki"),
        eventContent = EventContentParam("recomendaciya"),
        eventContext = context?.let { EventContextParam(it) }
    )

    override val params: EventParams
        get() = event
}
