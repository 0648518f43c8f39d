/*
 * Defines the ticket-refund analytics events. Each nested class takes plain order and event
 * identifiers and builds one EventParams when it is constructed, which callers then read through
 * params. Every class here uses the TicketRefundRoute screen and the TicketRefund category. Each
 * one transliterates the event name into productName and passes the event id and order id
 * unchanged into productId and eventContent. None of them overrides prefix, so they keep the
 * prefix that ParamsProvider supplies, and their constructor arguments are not kept as properties.
 */
package app.events2

import analytics.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

/**
 * Marker type that groups the refund events. It adds no members to ParamsProvider, so any code
 * that accepts a ParamsProvider can take these events.
 */
interface AnalyticsEvent : ParamsProvider {
  /**
   * Non-interaction event with action Rejected and label RefundConditionChanged. Here the three
   * String parameters come as orderId, eventName, eventId, but ProductTapEvent and others take
   * eventId first. A positional call in the wrong order still compiles and files the ids in the
   * wrong fields, so named arguments are the way to avoid that.
   */
  class OrderStatusEvent(
    orderId: String,
    eventName: String,
    eventId: String
  ) : AnalyticsEvent {
    /**
     * Computed once in the constructor and fixed for the life of the object, so a different order
     * or event needs a new instance.
     */
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.Rejected,
      eventLabel = EventLabel.RefundConditionChanged,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.NonInteractions
    )
  }

  /**
   * Same fields as OrderStatusEvent except the label, which is ReturnRequestError.
   */
  class OrderDetailsEvent(
    orderId: String,
    eventName: String,
    eventId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.Rejected,
      eventLabel = EventLabel.ReturnRequestError,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.NonInteractions
    )
  }

  /**
   * Interaction event: a ButtonTap at ButtonLocation.Popup with label RefundIssue. Its parameter
   * order starts with eventId.
   */
  class ProductTapEvent(
    eventId: String,
    eventName: String,
    orderId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.ButtonTap,
      eventLabel = EventLabel.RefundIssue,
      buttonLocation = ButtonLocation.Popup,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.Interactions
    )
  }

  /**
   * Matches ProductTapEvent field for field except the label, which is RefundCancel.
   */
  class ProductViewEvent(
    eventId: String,
    eventName: String,
    orderId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.ButtonTap,
      eventLabel = EventLabel.RefundCancel,
      buttonLocation = ButtonLocation.Popup,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.Interactions
    )
  }

  /**
   * Tap with label Refund on ButtonLocation.Screen rather than the popup, in the same
   * eventId-first parameter order.
   */
  class ProductSelectEvent(
    eventId: String,
    eventName: String,
    orderId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.ButtonTap,
      eventLabel = EventLabel.Refund,
      buttonLocation = ButtonLocation.Screen,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.Interactions
    )
  }

  /**
   * Rejected, non-interaction event with label ReturnStatusError, using the orderId-first
   * parameter order of OrderStatusEvent.
   */
  class OrderTapEvent(
    orderId: String,
    eventName: String,
    eventId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.Rejected,
      eventLabel = EventLabel.ReturnStatusError,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.NonInteractions
    )
  }

  /**
   * The only event here in ActionGroup.Conversions: action Confirmed with label Refund and no
   * button location.
   */
  class ItemTapEvent(
    eventId: String,
    eventName: String,
    orderId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.Confirmed,
      eventLabel = EventLabel.Refund,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      eventContent = EventContentParam(orderId),
      actionGroup = ActionGroup.Conversions
    )
  }

  /**
   * Show event whose eventContext carries refundType.label and whose extra params map carries a
   * cashback promo label.
   */
  class RefundEvent(
    refundType: RefundType,
    orderId: String,
    eventName: String,
    eventId: String,
    cashbackSum: Int?
  ) : AnalyticsEvent {
    /**
     * The label string of each constant, not the constant name, is what goes into eventContext.
     */
    enum class RefundType(val label: String) {
      Available("dostupen"),
      Unavailable("nedostupen"),
      Organizer("organizator"),
      Error("error")
    }
    /**
     * The key eventProductPromoLabel is always present in the extra map. Its value is "cashback_"
     * followed by the sum, so 150 gives cashback_150 and 0 gives cashback_0. A null cashbackSum
     * leaves a null value under the key rather than dropping it.
     */
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      actionGroup = ActionGroup.NonInteractions,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.Show,
      eventLabel = EventLabel.TicketRefund,
      eventContent = EventContentParam(orderId),
      eventContext = EventContextParam(refundType.label),
      buttonLocation = ButtonLocation.Screen,
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId),
      params = mapOf("eventProductPromoLabel" to cashbackSum?.let { "cashback_$cashbackSum" })
    )
  }

  /**
   * Tap on RefundRetry, where errorType decides which of its two labels is sent as eventContext.
   */
  class RefundErrorEvent(
    orderId: String,
    eventName: String,
    eventId: String,
    errorType: RefundErrorType
  ) : AnalyticsEvent {
    enum class RefundErrorType(val label: String) {
      ErrorRefundConditions("error_refund_conditions"),
      ErrorRefundRequest("error_refund_request")
    }
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      actionGroup = ActionGroup.Interactions,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.ButtonTap,
      eventLabel = EventLabel.RefundRetry,
      eventContext = EventContextParam(errorType.label),
      buttonLocation = ButtonLocation.Screen,
      eventContent = EventContentParam(orderId),
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId)
    )
  }

  /**
   * Tap on ReturnToMyTickets; unlike RefundErrorEvent, it carries no eventContext.
   */
  class OrderErrorEvent(
    orderId: String,
    eventName: String,
    eventId: String
  ) : AnalyticsEvent {
    override val params = EventParams(
      screenRoute = ScreenRoute.TicketRefundRoute,
      actionGroup = ActionGroup.Interactions,
      eventCategory = EventCategoryParam.TicketRefund,
      eventAction = EventAction.ButtonTap,
      eventLabel = EventLabel.ReturnToMyTickets,
      buttonLocation = ButtonLocation.Screen,
      eventContent = EventContentParam(orderId),
      productName = ProductNameParam(eventName.transliterate()),
      productId = ProductIdParam(eventId)
    )
  }
}
