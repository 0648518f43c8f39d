/*
 * Builds analytics parameter maps for actions on an order screen. Each nested subclass fixes an
 * action, a label and sometimes a category, and passes the caller's ids, title, content type and
 * context to the abstract base constructor. The base init block turns those inputs into a route of
 * the form /zakaz/<orderId> and an optional product name, then builds the params map through
 * EventParams. That map is fixed once construction ends. The nested sanitizer objects and content
 * types are also used by the mapper that chooses which subclass to build.
 */
package app.event.analytics

import analytics.EventParams
import analytics.ParamsProvider
import analytics.transliterate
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
 * Constructor inputs are plain parameters, not properties, so they are read only while the init
 * block runs and only params outlives construction. eventCategory defaults to MyOrders, and every
 * optional argument left null reaches EventParams as null.
 */
abstract class OrderEventAnalytics(
    orderId: String,
    eventCategory: EventCategoryParam = EventCategoryParam.MyOrders,
    eventAction: EventAction,
    eventLabel: EventLabel,
    eventTitle: String? = null,
    productId: ProductIdParam? = null,
    eventContent: EventContentParam? = null,
    eventContext: EventContextParam? = null,
    eventValue: EventValueParam? =null
) : ParamsProvider {

    /**
     * The mapper routes order and ticket fields through these objects before building an event;
     * each of them returns its argument unchanged.
     */
    object OrderIdSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object EventIdSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object TitleSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object NameSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object TimeSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object PhoneSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object AddressSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }
    object SlugSanitizer {
        fun sanitize(value: String): String {
            return value
        }
    }

    /**
     * Declared final so no subclass can replace the map; it is assigned exactly once, in the init
     * block below.
     */
    final override val params: Map<String, String>

    init {
        // The order id becomes the last path segment: an id of 123 gives the route /zakaz/123, and
        // an empty id gives /zakaz/.
        val screenRoute = ScreenRoute("/zakaz/$orderId")
        // A null title yields a null product name; otherwise the title goes through transliterate
        // before it is wrapped in ProductNameParam.
        val productName = eventTitle?.transliterate()?.let {ProductNameParam(it)}
        // Combines the route, the category, action and label, and the optional pieces into the map
        // that callers read through params.
        params = EventParams(
            screenRoute = screenRoute,
            eventCategory = eventCategory,
            eventAction = eventAction,
            eventLabel = eventLabel,
            eventContext = eventContext,
            productName = productName,
            productId = productId,
            eventContent = eventContent,
            eventValue = eventValue
        )
    }

    /**
     * Wraps an event live id as the product id; every subclass that sets productId builds it
     * through this class.
     */
    class EventLiveIdItem(eventLiveId: String) : ProductIdParam(eventLiveId)
    /**
     * Sealed, so only the two objects below can act as the screen's content type. The string each
     * one passes up is the content value, while its toString returns a short English name instead.
     */
    sealed class EventContentType(type: String) : EventContentParam(type) {
        data object ActualContent : EventContentType("aktualnoe") {
            override fun toString(): String {
                return "Actual"
            }
        }

        data object ArchiveContent : EventContentType("arhive") {
            override fun toString(): String {
                return "Archive"
            }
        }
    }
    /**
     * Content value shared by the recommendation events: AdditionalEvent, FavouriteEvent,
     * ShelfEvent and ViewEvent.
     */
    object RecommendationContent : EventContentParam("recomendaciya")


    /**
     * Tap on the all-tickets element; carries the title, live id and content type, but no context
     * or value.
     */
    class BuyAllTicketsEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType) :
        OrderEventAnalytics(
            orderId = orderId,
            eventAction = EventAction.ElementTap,
            eventLabel = EventLabel("vse_bileti"),
            eventTitle = eventTitle,
            productId = EventLiveIdItem(eventLiveId),
            eventContent = contentType
        )

    /**
     * Adds the slug as event context; the mapper passes its venue coordinates string here.
     */
    class CopyAddressEvent(orderId: String,eventLiveId: String, eventTitle: String,  contentType: EventContentType, slug:String) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("skopirovat_adress"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType,
        eventContext = EventContextParam(slug)
    )

    /**
     * Uses ButtonTap, as ShareEventEvent does, while most other order-screen taps use ElementTap.
     */
    class MoreDetailsEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel("podrobnee"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType
    )

    class ShareEventEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ButtonTap,
        eventLabel = EventLabel("podelitsya_sobytiem"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType
    )

    /**
     * Sends no content type. Instead, the four optional ticket strings are joined into one context
     * string through ShareTicketText.
     */
    class ShareTicketEvent(orderId: String,eventLiveId: String,eventTitle: String, venueName: String?, address: String?, city: String?,
        title: String?
        ) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("podelitsya_biletom"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContext = EventContextParam(ShareTicketText(venueName, address, city, title).toString())
    ){
        // Holds the four strings with null replaced by an empty string, so the joined text always
        // has four fields.
        class ShareTicketText (
            venueName: String?,
            address: String?,
            city: String?,
            title: String?
        ){
            private val venueName:String = venueName?:""
            private val address:String = address?:""
            private val city:String = city?:""
            private val title:String = title?:""

            /**
             * Fields are ordered title, city, venue name, address and joined by space-bar-space.
             * For title 19:00, no city, venue Hall and address Main 1, the result is "19:00 |  |
             * Hall | Main 1".
             */
            override fun toString(): String {
                return "$title | $city | $venueName | $address"
            }
        }
    }

    /**
     * Takes the same arguments as ParkingEvent, NearbyFoodEvent and CopyAddressEvent; only the
     * label differs among the four.
     */
    class MapPinEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType, slug:String) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("tochka_na_karte"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType,
        eventContext = EventContextParam(slug)
    )

    class ParkingEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType, slug:String) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("parkovki"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType,
        eventContext = EventContextParam(slug)
    )

    class NearbyFoodEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType, slug:String) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("eda_ryadom"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType,
        eventContext = EventContextParam(slug)
    )

    /**
     * Recommendation card tap in the ProductCard category. A null eventId leaves the context out,
     * and position is sent as its decimal string, so position 3 becomes the value "3".
     */
    class AdditionalEvent(orderId: String, eventId:String?, eventLiveId: String, eventTitle: String, position:Int) : OrderEventAnalytics(
        orderId = orderId,
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.CardTap,
        eventLabel = EventLabel.EventCard,
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = RecommendationContent,
        eventContext = eventId?.let { EventContextParam(it) },
        eventValue = EventValueParam(position.toString())
    )

    /**
     * Takes the same inputs as AdditionalEvent but uses its own category string and the EventLike
     * label on an element tap.
     */
    class FavouriteEvent(orderId: String, eventId:String?, eventLiveId: String, eventTitle: String, position:Int) : OrderEventAnalytics(
        orderId = orderId,
        eventCategory = EventCategoryParam("izbrannoe"),
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.EventLike,
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = RecommendationContent,
        eventContext = eventId?.let { EventContextParam(it) },
        eventValue = EventValueParam(position.toString())
    )

    /**
     * Records a shelf being shown. It has no title or product id, and a null text leaves the
     * context out.
     */
    class ShelfEvent(orderId: String, text:String?) : OrderEventAnalytics(
        orderId = orderId,
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.ElementShow,
        eventLabel = EventLabel("pokaz_polki"),
        eventContent = RecommendationContent,
        eventContext = text?.let { EventContextParam(it) }
    )

    class ViewEvent(orderId: String, eventId:String?, eventLiveId: String, eventTitle: String, position:Int) : OrderEventAnalytics(
        orderId = orderId,
        eventCategory = EventCategoryParam.ProductCard,
        eventAction = EventAction.CardShow,
        eventLabel = EventLabel.ProductCard,
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = RecommendationContent,
        eventContext = eventId?.let { EventContextParam(it) },
        eventValue = EventValueParam(position.toString())

    )

    class SupportEvent(orderId: String,eventLiveId: String, eventTitle: String, contentType: EventContentType) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("obratitsa_v_podderzku"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId),
        eventContent = contentType
    )

    /**
     * Opening a ticket sends neither content type nor context, only the order-based route, the
     * label, the title and the live id.
     */
    class OpenTicketEvent(orderId: String,eventLiveId: String,eventTitle: String) : OrderEventAnalytics(
        orderId = orderId,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel("otkryt_bilet"),
        eventTitle = eventTitle,
        productId = EventLiveIdItem(eventLiveId)
    )
}
