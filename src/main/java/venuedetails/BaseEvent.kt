/*
 * Defines one immutable analytics payload per user action on the venue screen, each a nested
 * subclass of a sealed base. Callers pick the subclass that matches the action and pass its ids
 * and texts to the constructor. The subclass then builds a fixed prefix and an EventParams object,
 * which is all a ParamsProvider consumer reads. Every subclass uses the same prefix and the same
 * venue route built from its id. Subclasses differ only in the category, action and label
 * constants they choose and in which optional fields they fill. Free-text context, title and
 * product names pass through the transliterator first; content strings are stored unchanged.
 */
package venuedetails

import analytics.CyrillicTransliterator
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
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

// Analytics events of the venue screen; every event is routed to the venue with the given id.
sealed class BaseEvent private constructor(
    private val eventId: Int,
) : ParamsProvider {

    /**
     * Tap on the Afisha tab; each null argument leaves its parameter out, and the others are
     * mapped as in the shared pattern below.
     */
    class AfishaTabEvent(
        val eventId: Int,
        private val context: String?,
        private val productId: Long?,
        private val productName: String?,
        private val content: String?
    ) : BaseEvent(eventId) {
        /**
         * Property initializers run at construction, so prefix and params are computed once and
         * later changes to the inputs cannot reach them.
         */
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * Nullable inputs are wrapped only when present, via ?.let. Context and product name are
         * transliterated, and productId is turned into a decimal string, so 42L becomes
         * ProductIdParam("42"). Content is kept as given.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ElementTap,
            label = EventLabel.AfishaTab,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) },
            content = content?.let { EventContentParam(it) }
        )
    }

    /**
     * Tap on the minimum price element; it takes only the venue id.
     */
    class MinPriceEvent(
        val eventId: Int
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * The context is the id itself as text, so eventId 7 gives EventContextParam("7"), the
         * same value the route is built from.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ElementTap,
            label = EventLabel.MinPrice,
            context = EventContextParam(eventId.toString())
        )
    }

    /**
     * Buy button tap, the only event here that reports a quantity.
     */
    class BuyEvent(
        val eventId: Int,
        private val context: String?,
        private val quantity: Int?,
        private val content: String?,
        private val productId: Long?,
        private val productName: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * Quantity goes into the value parameter as a string, so 3 becomes EventValueParam("3"); a
         * null quantity leaves value unset.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ButtonTap,
            label = EventLabel.Buy,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) },
            content = content?.let { EventContentParam(it) },
            value = quantity?.let { EventValueParam(it.toString()) }
        )
    }

    /**
     * Confirm tap in the date picker; the chosen date string is required.
     */
    class SelectDateEvent(
        val eventId: Int,
        private val calendarDate: String
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * Only this event sets screenMode, marking the tap as made inside a popup. The date is
         * stored as content without transliteration.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ButtonTap,
            label = EventLabel.Ready,
            screenMode = ButtonLocation.Popup,
            content = EventContentParam(calendarDate)
        )
    }

    /**
     * Tap on a single date; shares category, action and label with DateDataEvent, so only the
     * content tells them apart.
     */
    class DateClickEvent(
        val eventId: Int,
        private val calendarDate: String
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementTap,
            label = EventLabel.Date2,
            content = EventContentParam(calendarDate)
        )
    }

    /**
     * Same tap constants as DateClickEvent, but the content is the fixed literal "data" instead of
     * a caller-supplied date.
     */
    class DateDataEvent(
        val eventId: Int
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementTap,
            label = EventLabel.Date2,
            content = EventContentParam("data")
        )
    }

    /**
     * Display of the date modal, with no context or content attached.
     */
    class OpenDateEvent(
        val eventId: Int
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ModalShow,
            label = EventLabel.Date2
        )
    }

    /**
     * Scroll in the date list; it uses the ElementScroll action and no extra fields.
     */
    class ScrollDateEvent(
        val eventId: Int
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Filter2,
            action = EventAction.ElementScroll,
            label = EventLabel.Date2
        )
    }

    /**
     * Error on opening the venue card; the error text is required and is stored as content
     * unchanged.
     */
    class ErrorEvent(
        val eventId: Int,
        private val error: String
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * The CardOpen action is shared with VenueOpenEvent, so the Error label is what separates
         * a failed open from a normal one. The context again carries the id as text.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.CardOpen,
            label = EventLabel.Error,
            context = EventContextParam(eventId.toString()),
            content = EventContentParam(error)
        )
    }

    /**
     * Tap on an event card inside the venue. Content is the first constructor argument here,
     * unlike the tab events, so positional calls must follow this order.
     */
    class CardEvent(
        val eventId: Int,
        private val content: String?,
        private val context: String?,
        private val productId: Long?,
        private val productName: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.CardTap,
            label = EventLabel.EventCard,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) },
            content = content?.let { EventContentParam(it) }
        )
    }

    /**
     * Tap on a product card; it is the only event with the ProductCard category and it has no
     * content field.
     */
    class ProductEvent(
        val eventId: Int,
        private val context: String?,
        private val productName: String?,
        private val productId: Long?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * Context and product name are transliterated when present; the product id is stringified.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.ProductCard,
            action = EventAction.ElementTap,
            label = EventLabel.ProductCard,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) }
        )
    }

    /**
     * Button tap for the full description; the title is the only optional field.
     */
    class ButtonEvent(
        val eventId: Int,
        private val title: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * The title lands in the context slot after transliteration, and a null title leaves the
         * context empty.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ButtonTap,
            label = EventLabel.FullDescription,
            context = title?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) }
        )
    }

    /**
     * Tap on the repertoire tab; its fields and mapping match AfishaTabEvent, and only the label
     * differs.
     */
    class RepertuarTabEvent(
        val eventId: Int,
        private val context: String?,
        private val productId: Long?,
        private val productName: String?,
        private val content: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ElementTap,
            label = EventLabel.RepertuarTab,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) },
            content = content?.let { EventContentParam(it) }
        )
    }

    /**
     * Refund retry tap; like ErrorEvent it carries the id as context and the error text as
     * content, but it is recorded as a button tap.
     */
    class FailureEvent(
        val eventId: Int,
        private val error: String
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * The error string is required and is not transliterated, so it reaches the tracker
         * exactly as passed.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ButtonTap,
            label = EventLabel.RefundRetry,
            context = EventContextParam(eventId.toString()),
            content = EventContentParam(error)
        )
    }

    /**
     * Opening of the venue card itself, with the Venue label and CardOpen action.
     */
    class VenueOpenEvent(
        val eventId: Int,
        private val title: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * The title is transliterated into the context, as in ButtonEvent.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.CardOpen,
            label = EventLabel.Venue,
            context = title?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) }
        )
    }

    /**
     * Share tap; same optional fields and mapping as the tab events, under the Share label.
     */
    class ShareEvent(
        val eventId: Int,
        private val context: String?,
        private val productId: Long?,
        private val productName: String?,
        private val content: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ElementTap,
            label = EventLabel.Share,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) },
            content = content?.let { EventContentParam(it) }
        )
    }

    /**
     * Purchase button tap. Unlike BuyEvent it has no quantity, so no value parameter is ever set.
     */
    class PurchaseEvent(
        val eventId: Int,
        private val context: String?,
        private val productId: Long?,
        private val productName: String?,
        private val content: String?
    ) : BaseEvent(eventId) {
        override val prefix: String = TrackingEvent.CommonEvent.code

        /**
         * Uses ButtonTap like BuyEvent but with the Purchase label; the optional fields follow the
         * same null-skipping and transliteration rules.
         */
        override val params: EventParams = EventParams(
            route = ScreenRoute.VenueRoute(eventId),
            category = EventCategoryParam.Venue,
            action = EventAction.ButtonTap,
            label = EventLabel.Purchase,
            context = context?.let { EventContextParam(CyrillicTransliterator.transliterate(it)) },
            productName = productName?.let { ProductNameParam(CyrillicTransliterator.transliterate(it)) },
            productId = productId?.let { ProductIdParam(it.toString()) },
            content = content?.let { EventContentParam(it) }
        )
    }
}
