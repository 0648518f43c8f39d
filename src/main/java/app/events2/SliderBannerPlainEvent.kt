/*
 * Turns a display of a card in the main slider into analytics parameters that identify the banner
 * and its position.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.ScreenRoute
import app.content.PromoBanner

public class SliderBannerPlainEvent(promoBanner: PromoBanner, position: Int) : ParamsProvider {

    /**
     * A URL that is empty or only whitespace gives way to the title in the context, and position 0
     * yields the content "0".
     */
    private val analyticsEvent =
        EventParams(
            screenRoute = ScreenRoute.AfishaRoute,
            eventCategory = EventCategoryParam.Banner,
            eventAction = EventAction.BannerShow,
            eventLabel = EventLabel("slider"),
            eventContext = EventContextParam(promoBanner.url.takeIf { it.isNotBlank() } ?: promoBanner.title),
            eventContent = EventContentParam("$position"),
            params = mapOf("bannerName" to "main_slider"),
        )

    public override val params: EventParams
        get() = analyticsEvent
}
