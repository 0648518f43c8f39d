/*
 * Defines the analytics events as a sealed hierarchy. Each subclass fixes a tracking prefix and an
 * EventParams set, built once at construction from its constructor arguments. Every subclass uses
 * the common tracking prefix and a venue route keyed by eventId, and they differ in category,
 * action, label and optional fields. Free text such as titles is transliterated before it is
 * stored, while ids, prices and times are only turned into strings.
 */
package personevents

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

/**
 * The base keeps eventId private. Each subclass declares its own public eventId and forwards the
 * same value up.
 */
sealed class EventItem(private val eventId: Int) : ParamsProvider {

    class CommonEvent(
        val eventId: Int
    ) : EventItem(eventId) {

        /**
         * Every subclass uses this same prefix, so category, action and label are what tell the
         * events apart.
         */
        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Element tap with the Previous label, where the id is also sent as context.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ElementTap,
            label = EventLabel.Previous,
            context = EventContextParam(eventId.toString()),
        )
    }

    /**
     * Each nullable input becomes a null parameter through let, never a placeholder value.
     */
    class FullEvent(
        val eventId: Int,
        personTitle: String?,
        price: Int?,
        startDayTime: String?,
        productId: Long?,
        eventTitle: String?,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * A price of 1500 becomes EventValueParam("1500"), and a null startDayTime leaves content
         * null. Titles are transliterated, but the time string is passed through unchanged.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ButtonTap,
            label = EventLabel.MinPrice,
            context = personTitle?.let { context -> EventContextParam(context.transliterate()) },
            productName = eventTitle?.let { title -> ProductNameParam(title.transliterate()) },
            productID = productId?.let { id -> ProductIdParam(id.toString()) },
            content = startDayTime?.let { dateTime -> EventContentParam(dateTime) },
            eventValue = price?.let { priceValue -> EventValueParam(priceValue.toString()) },
        )
    }

    class PersonEvent(
        val eventId: Int,
        personTitle: String?,
        productId: Long?,
        name: String?,
        dateTime: String?,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Same shape as FullEvent, but recorded as a card open and with no price.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.CardOpen,
            label = EventLabel.Venue,
            context = personTitle?.let { EventContextParam(it.transliterate()) },
            productName = name?.let { ProductNameParam(it.transliterate()) },
            productID = productId?.let { ProductIdParam(it.toString()) },
            content = dateTime?.let { EventContentParam(it) },
        )
    }

    class DateRangeEvent(
        val eventId: Int,
        calendarDate: String,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Ready button tap in a popup. calendarDate carries the text built by EventFactory, for
         * example "null-null" when neither bound is set.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ButtonTap,
            label = EventLabel.Ready,
            buttonLocation = ButtonLocation.Popup,
            content = EventContentParam(calendarDate),
        )
    }

    class ShortDateRangeEvent(
        val eventId: Int,
        calendarDate: String,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Differs from DateRangeEvent only in its action and label, and it has no button location.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementTap,
            label = EventLabel.Date2,
            content = EventContentParam(calendarDate),
        )
    }

    class DataEvent(
        val eventId: Int,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Content is the fixed text data, and the DeleteFilter label is what separates it from
         * PlainDataEvent.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementTap,
            label = EventLabel.DeleteFilter,
            content = EventContentParam("data"),
        )
    }

    class PlainDataEvent(
        val eventId: Int,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Same content as DataEvent, but with the Date2 label.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementTap,
            label = EventLabel.Date2,
            content = EventContentParam("data"),
        )
    }

    class TabEvent(
        val eventId: Int,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Modal-show event with no context or content. EventEffects sends it for the calendar
         * label, using tabIndex as eventId.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ModalShow,
            label = EventLabel.Date2,
        )
    }

    class ProfileEvent(
        val eventId: Int,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Scroll action with the Date2 label and no extra fields.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementScroll,
            label = EventLabel.Date2,
        )
    }

    class ErrorEvent(
        val eventId: Int,
        error: String,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * error holds the code string from EventFactory's errorCode, and the id is repeated as
         * context.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.CardOpen,
            label = EventLabel.Error,
            context = EventContextParam(eventId.toString()),
            content = EventContentParam(error),
        )
    }

    class ErrorDateEvent(
        val eventId: Int,
        error: String,
    ) : EventItem(eventId) {

        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Same payload as ErrorEvent, but reported as a button tap with the RefundRetry label.
         */
        override val params = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ButtonTap,
            label = EventLabel.RefundRetry,
            context = EventContextParam(eventId.toString()),
            content = EventContentParam(error),
        )
    }
}
