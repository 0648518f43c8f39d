/*
 * Describes analytics events for actions on a ticket. Each subclass sets its own event label and
 * passes its values to the shared constructor. That constructor builds the params map once,
 * through EventParams, always with category MyOrders and a route built from the order id. Value
 * classes wrap the raw strings so callers cannot mix up order id, live id and title.
 */
package ui

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

sealed class TicketAction(
    orderId: String,
    eventAction: EventAction,
    eventLabel: EventLabel,
    eventLiveId: String,
    eventTitle: String,
    eventContent: EventContentFilter? = null,
    eventContext: EventContextParam? = null
) : ParamsProvider {

    @JvmInline
    value class OrderIdValue(val value: String)

    @JvmInline
    value class EventActionValue(val value: String)

    @JvmInline
    value class EventLabelValue(val value: String)

    @JvmInline
    value class EventContentValue(val value: String)

    @JvmInline
    value class EventUrlValue(val value: String)

    @JvmInline
    value class EventLiveIdValue(val value: String)

    @JvmInline
    value class EventTitleValue(val value: String)

    /**
     * The route embeds the order id, so order "123" gives "/zakaz/bilety/123". The title becomes
     * the product name and the live id the product id.
     */
    override val params: Map<String, String> = EventParams(
        screenRoute = ScreenRoute("/zakaz/bilety/$orderId"),
        eventCategory = EventCategoryParam.MyOrders,
        eventAction = eventAction,
        eventLabel = eventLabel,
        eventContext = eventContext,
        productName = ProductNameParam(eventTitle),
        productId = ProductIdParam(eventLiveId),
        eventContent = eventContent
    )

    /**
     * Values passed as eventContent. Of the subclasses here, only ContactSupportAction supplies
     * one.
     */
    sealed class EventContentFilter(name: String) : EventContentParam(name) {

        data object Actual : EventContentFilter(name = "aktualnoe")

        data object Archive : EventContentFilter(name = "arhive")
    }

    /**
     * Like OpenTicketAction, it sends no content or context, and only the label differs.
     */
    class ReturnTicketAction(
        orderId: OrderIdValue,
        eventLiveId: EventLiveIdValue,
        eventTitle: EventTitleValue
    ) : TicketAction(
        orderId = orderId.value,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("oformit_vozvrat"),
        eventLiveId = eventLiveId.value,
        eventTitle = eventTitle.value
    )

    class OpenTicketAction(
        orderId: OrderIdValue,
        eventLiveId: EventLiveIdValue,
        eventTitle: EventTitleValue
    ) : TicketAction(
        orderId = orderId.value,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("otkryt_bilet"),
        eventLiveId = eventLiveId.value,
        eventTitle = eventTitle.value
    )

    /**
     * Requires a content filter, so this event always carries Actual or Archive as its content.
     */
    class ContactSupportAction(
        orderId: OrderIdValue,
        eventLiveId: EventLiveIdValue,
        eventTitle: EventTitleValue,
        eventContent: EventContentFilter
    ) : TicketAction(
        orderId = orderId.value,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("obratitsa_v_podderzku"),
        eventLiveId = eventLiveId.value,
        eventTitle = eventTitle.value,
        eventContent = eventContent
    )

    /**
     * The four ticket fields are not sent separately. ShareTextBuilder joins them into one string,
     * which becomes the event context.
     */
    class ShareTicketAction(
        orderId: OrderIdValue,
        eventLiveId: EventLiveIdValue,
        eventTitle: EventTitleValue,
        ticketName: String?,
        ticketDate: String?,
        ticketTime: String?,
        ticketNumber: String?
    ) : TicketAction(
        orderId = orderId.value,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("podelitsya_biletom"),
        eventLiveId = eventLiveId.value,
        eventTitle = eventTitle.value,
        eventContext = EventContextParam(
            value = ShareTextBuilder(
                ticketName = ticketName,
                ticketDate = ticketDate,
                ticketTime = ticketTime,
                ticketNumber = ticketNumber
            ).toString()
        )
    ) {

        class ShareTextBuilder(
            ticketName: String?,
            ticketDate: String?,
            ticketTime: String?,
            ticketNumber: String?
        ) {
            /**
             * Null inputs become empty strings, so toString never prints "null".
             */
            private val ticketName: String = ticketName ?: ""
            private val ticketDate: String = ticketDate ?: ""
            private val ticketTime: String = ticketTime ?: ""
            private val ticketNumber: String = ticketNumber ?: ""

            override fun toString(): String {
                // Fields appear in the order number, time, name, date. With number "7", time null,
                // name "Hall" and date "D" this gives "7 |  | Hall | D".
                return "$ticketNumber | $ticketTime | $ticketName | $ticketDate"
            }
        }
    }
}
