package tracking

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.ProductIdParam
import analytics2.ScreenRoute

/**
 * A tap on an order card of the My orders tab: the tab it was on, the order's id, the time the
 * order last changed and the event's address.
 */
sealed class AnalyticsAction(
    label: EventLabel,
    tab: Tab,
    orderId: ImageUrl,
    updatedAt: Timestamp,
    address: Address,
) : ParamsProvider {

    override val params: Map<String, String> = EventParams(
        screenRoute = ScreenRoute.MyOrdersRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.MyOrders,
        eventAction = EventAction.CardTap,
        eventLabel = label,
        eventContent = tab,
        productId = ProductIdParam(orderId.value),
        eventValue = EventValueParam(updatedAt.value),
        eventContext = address.value?.let { EventContextParam(it) },
    )

    sealed class Tab(value: String) : EventContentParam(value) {
        data object Actual : Tab("aktualnoe")
        data object Archive : Tab("arhive")
    }

    /** The order's id (orders carry it under the image url's name). */
    class ImageUrl(val value: String)

    class Timestamp(val value: String)

    class Address(val value: String?)

    class ActualClick(tab: Tab, orderId: ImageUrl, updatedAt: Timestamp, address: Address) :
        AnalyticsAction(EventLabel("aktualnyi_zakaz"), tab, orderId, updatedAt, address)

    class ArchiveClick(tab: Tab, orderId: ImageUrl, updatedAt: Timestamp, address: Address) :
        AnalyticsAction(EventLabel("arhivnyi_zakaz"), tab, orderId, updatedAt, address)
}
