/*
 * Builds analytics events for one screen. Each subclass hands an action, a label and optionally a
 * product id and name to the sealed base, which merges them with a fixed screen route, action
 * group, category and button location into one params map.
 */
package app.analytics2

import analytics.CyrillicTransliterator
import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

sealed class AnalyticsEvent(
    eventAction: EventAction,
    label: EventLabel,
    productId: ProductIdParam? = null,
    productName: ProductNameParam? = null,
) : ParamsProvider {

    companion object {
        internal val route = ScreenRoute.UrlRoute("/izbrannoe")

        /** The favourites screen's route, which its screen event names. */
        fun screenParams(): ScreenRoute = route

        /** The feed opened from the favourites screen, under the name its binder sends it by. */
        val OpenedFeedEvent get() = OpenedFeedAnalyticsEvent
    }

    /**
     * The map is built once, when the object is constructed. Because OpenedFeedAnalyticsEvent is a
     * data object, every use of it shares a single map.
     */
    override val params: Map<String, String> = EventParams(
        screenRoute = route,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam("izbrannoe"),
        eventAction = eventAction,
        eventLabel = label,
        buttonLocation = ButtonLocation.Screen,
        productId = productId,
        productName = productName,
    )

    data object OpenedFeedAnalyticsEvent : AnalyticsEvent(
        eventAction = EventAction.ElementTap,
        label = EventLabel("afisha"),
    )

    /**
     * Fills the product fields. The id is sent as a decimal string, so 42 becomes "42", and the
     * name is sent transliterated rather than as given.
     */
    class EventCardEvent(
        eventId: Long,
        eventName: String,
    ) : AnalyticsEvent(
        eventAction = EventAction.ElementTap,
        label = EventLabel("kartochka_sobytiya"),
        productId = ProductIdParam(eventId.toString()),
        productName = ProductNameParam(CyrillicTransliterator.transliterate(eventName)),
    )
}
