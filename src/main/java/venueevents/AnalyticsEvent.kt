/*
 * Builds the analytics payloads for the venue events screen: each case of a sealed hierarchy maps
 * a few raw values onto a fixed EventParams, and the companion functions map the factory's
 * argument forms onto those constructors. A caller picks a companion function, gets an
 * AnalyticsEvent back, and reads prefix and params from it as a ParamsProvider. Instances share no
 * state; each one is built once from its arguments. A nullable input that is null leaves its
 * matching field null rather than filling it.
 */
package venueevents

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics.transliterate
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute
import app.domain.event.EventId

/**
 * Every subclass reports under TrackingEvent.CommonEvent.code with ScreenRoute.VenueRoute(eventId)
 * and differs only in category, action, label and the optional fields. Each subclass redeclares
 * eventId as its own public val and passes the same value to this private one.
 */
sealed class AnalyticsEvent(private val eventId: Int) : ParamsProvider {

    /**
     * Reports a tap on the tab labelled AfishaTab in the Venue category. The companion's PageEvent
     * passes the venue name as context, the event id as productId, the event name as productName
     * and the event date as content.
     */
    class PageEvent(
        val eventId: Int,
        context: String?,
        productId: Long?,
        productName: String?,
        content: String?,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * The params are evaluated once at construction, so the event keeps the arguments as they
         * were then. Context and product name pass through transliterate(), while content is kept
         * as given.
         */
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.ElementTap,
                label = EventLabel.AfishaTab,
                context = context?.let { EventContextParam(context = it.transliterate()) },
                productName = productName?.let { ProductNameParam(name = it.transliterate()) },
                productId = ProductIdParam(productId = productId.toString()).takeIf { productId != null },
                content = content?.let { EventContentParam(content = it) },
            )
    }

    /**
     * Reports the back tap under label Previous. The place id is sent twice: in the route and as
     * the raw decimal context. Place id 7 yields VenueRoute(7) and context "7", which is not
     * transliterated.
     */
    class PingEvent(
        val eventId: Int,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.ElementTap,
                label = EventLabel.Previous,
                context = EventContextParam(context = eventId.toString()),
            )
    }

    /**
     * Reports a button tap on the minimum price, label MinPrice. It is the only case that fills
     * the value field.
     */
    class MetricEvent(
        val eventId: Int,
        context: String?,
        amount: Int?,
        content: String?,
        productId: Long?,
        productName: String?,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * value is derived the same way as productId. An amount of 1500 gives
         * EventValueParam("1500"). A null amount fails the takeIf test, so value is null, and the
         * param built from the text "null" is dropped.
         */
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.ButtonTap,
                label = EventLabel.MinPrice,
                context = context?.let { EventContextParam(context = it.transliterate()) },
                productName = productName?.let { ProductNameParam(name = it.transliterate()) },
                productId = ProductIdParam(productId = productId.toString()).takeIf { productId != null },
                content = content?.let { EventContentParam(content = it) },
                value = EventValueParam(amount = amount.toString()).takeIf { amount != null },
            )
    }

    /**
     * Reports confirming a date in the calendar popup, with category Filter2 and label Ready. It
     * is the only case that sets buttonLocation, here to Popup. The date string reaches content
     * unchanged.
     */
    class CalendarEvent(
        val eventId: Int,
        calendarDate: String,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Filter2,
                action = EventAction.ButtonTap,
                label = EventLabel.Ready,
                buttonLocation = ButtonLocation.Popup,
                content = EventContentParam(content = calendarDate),
            )
    }

    /**
     * Shares category, action and label with DataSyncEvent. The two are told apart only by
     * content, which carries the given date here and the fixed text "data" there.
     */
    class CalendarRangeEvent(
        val eventId: Int,
        calendarDate: String,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Filter2,
                action = EventAction.ElementTap,
                label = EventLabel.Date2,
                content = EventContentParam(content = calendarDate),

                )
    }

    /**
     * Reports removing the calendar filter, label DeleteFilter, with the fixed content "data".
     * Both CalendarFilterRemovedEvent and DataEvent in the companion build this class, so they
     * produce equal params for the same place id.
     */
    class DataEvent(
        val eventId: Int,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Filter2,
                action = EventAction.ElementTap,
                label = EventLabel.DeleteFilter,
                content = EventContentParam(content = "data"),

                )
    }

    /**
     * Takes no date, so its content is always the literal "data", whatever the user picked.
     */
    class DataSyncEvent(
        val eventId: Int,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Filter2,
                action = EventAction.ElementTap,
                label = EventLabel.Date2,
                content = EventContentParam(content = "data"),

                )
    }


    /**
     * Reports the date modal being shown, with ModalShow and label Date2. It carries no content or
     * context, so the place id in the route is its only variable part.
     */
    class ScreenEvent(
        val eventId: Int,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Filter2,
                action = EventAction.ModalShow,
                label = EventLabel.Date2,
            )
    }

    /**
     * Reports a scroll on the date element, with ElementScroll and label Date2. The place id is
     * again its only input.
     */
    class ScreenViewEvent(
        val eventId: Int,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Filter2,
                action = EventAction.ElementScroll,
                label = EventLabel.Date2,
            )
    }

    /**
     * Reports an error seen on card open, with CardOpen and label Error, and is built by
     * ErrorShownEvent. The description goes to content untouched, and the place id goes to context
     * as a decimal string.
     */
    class ErrorEvent(
        val eventId: Int,
        error: String,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.CardOpen,
                label = EventLabel.Error,
                content = EventContentParam(content = error),
                context = EventContextParam(context = eventId.toString()),
            )
    }

    /**
     * Reports a tap on an event card, label EventCard. Its companion function takes the event id
     * as EventId and forwards its value as productId, where the other product cases take a plain
     * Long.
     */
    class ClickEvent(
        val eventId: Int,
        content: String?,
        context: String?,
        productId: Long?,
        productName: String?,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.CardTap,
                label = EventLabel.EventCard,
                content = content?.let { EventContentParam(content = it) },
                context = context?.let { EventContextParam(context = it.transliterate()) },
                productName = productName?.let { ProductNameParam(name = it.transliterate()) },
                productId = ProductIdParam(productId = productId.toString()).takeIf { productId != null },
            )
    }

    /**
     * Reports liking an event. It is the only case under the Wishlist category, with label
     * EventLike and no content field.
     */
    class PurchaseEvent(
        val eventId: Int,
        context: String?,
        productName: String?,
        productId: Long?,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Wishlist,
                action = EventAction.ElementTap,
                label = EventLabel.EventLike,
                context = context?.let { EventContextParam(context = it.transliterate()) },
                productName = productName?.let { ProductNameParam(name = it.transliterate()) },
                productId = ProductIdParam(productId = productId.toString()).takeIf { productId != null },
            )
    }

    /**
     * Matches PageEvent in category, action and field handling. Only the label differs:
     * RepertuarTab instead of AfishaTab.
     */
    class SearchEvent(
        val eventId: Int,
        context: String?,
        productId: Long?,
        productName: String?,
        content: String?,

    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.ElementTap,
                label = EventLabel.RepertuarTab,
                content = content?.let { EventContentParam(content = it) },
                context = context?.let { EventContextParam(context = it.transliterate()) },
                productName = productName?.let { ProductNameParam(name = it.transliterate()) },
                productId = ProductIdParam(productId = productId.toString()).takeIf { productId != null },
            )
    }

    /**
     * Has the same shape as ErrorEvent but uses ButtonTap and label RefundRetry. A description
     * "timeout" with place id 3 gives content "timeout" and context "3".
     */
    class FailureEvent(
        val eventId: Int,
        error: String,
    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.ButtonTap,
                label = EventLabel.RefundRetry,
                content = EventContentParam(content = error),
                context = EventContextParam(context = eventId.toString()),
            )
    }

    /**
     * Reports a venue card opening, with CardOpen and label Venue. It carries the same four
     * optional product fields as PageEvent.
     */
    class ExceptionEvent(
        val eventId: Int,
        context: String?,
        productId: Long?,
        productName: String?,
        content: String?,

    ) : AnalyticsEvent(eventId) {

        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * productId for id 42 becomes ProductIdParam("42"). For null, takeIf discards the param
         * built from "null" and the field stays null.
         */
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.VenueRoute(eventId),
                category = EventCategoryParam.Venue,
                action = EventAction.CardOpen,
                label = EventLabel.Venue,

                context = context?.let { EventContextParam(context = it.transliterate()) },
                productName = productName?.let { ProductNameParam(name = it.transliterate()) },
                productId = ProductIdParam(productId = productId.toString()).takeIf { productId != null },
                content = content?.let { EventContentParam(content = it) },
            )
    }

    /** The events under the names and argument forms that [VenueAnalyticsFactory] gives them. */
    companion object {
        /**
         * The companion's placeId becomes the class's eventId and so the VenueRoute, while its own
         * Long eventId becomes productId. ExceptionEvent(5, name, 42L, title, date) routes to
         * VenueRoute(5) with productId "42". The named arguments context and content exist only on
         * the nested constructor, so the call resolves to the class and not back to this function.
         */
        fun ExceptionEvent(placeId: Int, venueName: String?, eventId: Long?, eventName: String?, eventDate: String?): AnalyticsEvent =
            ExceptionEvent(eventId = placeId, context = venueName, productId = eventId, productName = eventName, content = eventDate)

        /**
         * The argument order is the same as ExceptionEvent's, so these two and SearchEvent can be
         * swapped at a call site without reordering.
         */
        fun PageEvent(placeId: Int, venueName: String?, eventId: Long?, eventName: String?, eventDate: String?): AnalyticsEvent =
            PageEvent(eventId = placeId, context = venueName, productId = eventId, productName = eventName, content = eventDate)

        fun SearchEvent(placeId: Int, venueName: String?, eventId: Long?, eventName: String?, eventDate: String?): AnalyticsEvent =
            SearchEvent(eventId = placeId, context = venueName, productId = eventId, productName = eventName, content = eventDate)

        /**
         * The date comes second here, before the venue name, unlike the PageEvent and SearchEvent
         * forms, so positional callers must follow this order.
         */
        fun ClickEvent(placeId: Int, eventDate: String?, venueName: String?, eventId: EventId, eventName: String?): AnalyticsEvent =
            ClickEvent(eventId = placeId, content = eventDate, context = venueName, productId = eventId.value, productName = eventName)

        /**
         * Takes no date, which matches PurchaseEvent having no content field.
         */
        fun PurchaseEvent(placeId: Int, venueName: String?, eventName: String?, eventId: EventId): AnalyticsEvent =
            PurchaseEvent(eventId = placeId, context = venueName, productName = eventName, productId = eventId.value)

        /**
         * price is forwarded as amount and so lands in value, while eventId again becomes
         * productId.
         */
        fun MetricEvent(placeId: Int, venueName: String?, price: Int?, eventDate: String?, eventId: Long?, eventName: String?): AnalyticsEvent =
            MetricEvent(eventId = placeId, context = venueName, amount = price, content = eventDate, productId = eventId, productName = eventName)

        /**
         * A back tap is sent as PingEvent, whose context repeats placeId.
         */
        fun BackClickEvent(placeId: Int): AnalyticsEvent = PingEvent(eventId = placeId)

        /**
         * Returns the same DataEvent as the DataEvent function below, so the two are
         * interchangeable for a given placeId.
         */
        fun CalendarFilterRemovedEvent(placeId: Int): AnalyticsEvent = DataEvent(eventId = placeId)

        /**
         * The argument is named eventId, which this function lacks, so the call reaches the nested
         * constructor rather than recursing.
         */
        fun DataSyncEvent(placeId: Int): AnalyticsEvent = DataSyncEvent(eventId = placeId)

        fun ScreenViewEvent(placeId: Int): AnalyticsEvent = ScreenViewEvent(eventId = placeId)

        fun DataEvent(placeId: Int): AnalyticsEvent = DataEvent(eventId = placeId)

        /**
         * The date string is passed through unchanged into content, with no transliteration.
         */
        fun CalendarEvent(placeId: Int, date: String): AnalyticsEvent = CalendarEvent(eventId = placeId, calendarDate = date)

        fun CalendarRangeEvent(placeId: Int, date: String): AnalyticsEvent =
            CalendarRangeEvent(eventId = placeId, calendarDate = date)

        /**
         * FailureEvent and ErrorShownEvent take the same arguments. They differ in action and
         * label: ButtonTap with RefundRetry here, CardOpen with Error below.
         */
        fun FailureEvent(placeId: Int, description: String): AnalyticsEvent = FailureEvent(eventId = placeId, error = description)

        /**
         * Maps to ErrorEvent, so the description becomes content and placeId also becomes the
         * context string.
         */
        fun ErrorShownEvent(placeId: Int, description: String): AnalyticsEvent = ErrorEvent(eventId = placeId, error = description)
    }
}
