/*
 * Each nested class turns its constructor arguments into one fixed EventParams at construction and
 * exposes it through params, with prefix set to analytics.TrackingEvent.CommonEvent.code in every
 * class. Nothing is recomputed afterwards, so one instance describes one event, and new arguments
 * need a new instance. Most classes share the collection route built from their id and differ only
 * in the action group, category, action and label constants they pass. A few also add free text in
 * eventContent, built from dates, filter lists, titles or names.
 */
package app.events2

import analytics.EventParams
import analytics.transliterate
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The four nested classes that implement only analytics.ParamsProvider (CollectionOpenEvent,
 * DateRangeEvent, OptionalDateRangeEvent, CollectionIdEvent) are not subtypes of this interface,
 * so code that accepts or matches on AnalyticsEvent2 does not see them.
 */
sealed interface AnalyticsEvent2 : analytics.ParamsProvider {
    /**
     * Implements analytics.ParamsProvider rather than AnalyticsEvent2; params returns the same
     * instance, built from collectionId, on every read.
     */
    class CollectionOpenEvent(
        collectionId: String
    ) : analytics.ParamsProvider {
        private val id: String = analytics.TrackingEvent.CommonEvent.code

        /**
         * Built during construction, so collectionId is captured into the route here and the
         * constructor parameter is not kept as a field; fields not passed keep the EventParams
         * defaults.
         */
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementScroll,
            eventLabel = analytics2.EventLabel.Date2
        )

        override val prefix: String
            get() = id

        override val params: EventParams
            get() = request
    }

    /**
     * Same shape as CollectionOpenEvent but a subtype of AnalyticsEvent2, passing ElementTap and
     * EventLabel.Category where CollectionOpenEvent passes ElementScroll and EventLabel.Date2.
     */
    class CollectionViewEvent(
        collectionId: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code

        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.Category
        )

        override val prefix: String get() = id
        override val params: EventParams
            get() = request
    }

    /**
     * Turns a date range into eventContent text; from and to are kept as private properties but
     * are only read while dateText is computed.
     */
    class DateRangeEvent(
        private val from: LocalDate,
        private val to: LocalDate,
        collectionId: String
    ) : analytics.ParamsProvider {
        private val id = analytics.TrackingEvent.CommonEvent.code

        /**
         * Equal dates collapse to one formatted date; otherwise both are formatted as
         * day.month.four-digit year and joined with a hyphen, giving text shaped like
         * DD.MM.YYYY-DD.MM.YYYY. Nothing orders the two dates, so a range with to before from is
         * written in the order given.
         */
        private val dateText: String = if (from == to) {
            from.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        } else {
            // The same pattern string appears in every ofPattern call here and in
            // OptionalDateRangeEvent; all of them must change together for the two events to
            // format dates alike.
            from.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "-" + to.format(
                DateTimeFormatter.ofPattern(
                    "dd.MM.yyyy"
                )
            )
        }

        /**
         * This is the only event in the file that adds buttonLocation, and its content is
         * dateText, which must be declared above this property because Kotlin runs property
         * initialisers in declaration order.
         */
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Date2,
            eventAction = analytics2.EventAction.ButtonTap,
            eventLabel = analytics2.EventLabel.Ready,
            buttonLocation = analytics2.ButtonLocation.Popup,
            eventContent = analytics2.EventContentParam(dateText)
        )

        override val prefix: String get() = id
        override val params: EventParams get() = request
    }

    /**
     * Nullable variant of DateRangeEvent that passes a different category, action and label; a
     * range is formatted only when both ends are present.
     */
    class OptionalDateRangeEvent(
        private val from: LocalDate?,
        private val to: LocalDate?,
        collectionId: String
    ) : analytics.ParamsProvider {
        private val id = analytics.TrackingEvent.CommonEvent.code

        /**
         * If either date is null, even when the other one is set, the content falls back to the
         * literal "data" instead of a partial range; with both dates set, the formatting matches
         * DateRangeEvent.
         */
        private val dateText: String = if(from != null && to != null) {
            if (from == to) {
                from.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            } else {
                from.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "-" + to.format(
                    DateTimeFormatter.ofPattern(
                        "dd.MM.yyyy"
                    )
                )
            }
        } else {
            "data"
        }

        /**
         * eventContent always receives a non-empty string here: either the formatted range or the
         * fallback.
         */
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.Date2,
            eventContent = analytics2.EventContentParam(dateText)
        )

        override val prefix: String get() = id
        override val params: EventParams get() = request
    }

    /**
     * eventContent is the filters joined with "|", then "|", then the transliterated sorting; the
     * filter strings are sent as given. For filters ["a", "b"] and sorting s, the content is
     * "a|b|" followed by transliterate(s); an empty filter list makes the content start with a
     * bare "|".
     */
    class CollectionFilterEvent(
        collectionId: String,
        filters: List<String>,
        sorting: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.NonInteractions,
            eventCategory = analytics2.EventCategoryParam.Afisha,
            eventAction = analytics2.EventAction.ElementShow,
            eventLabel = analytics2.EventLabel.CollectionFilters,
            eventContent = analytics2.EventContentParam(
                filters.joinToString(separator = "|") + "|" + sorting.transliterate()
            )
        )
        override val prefix: String get() = id
        /**
         * Stored in a backing field rather than read through a getter; either way, every read
         * returns the single instance built at construction.
         */
        override val params: EventParams = request
    }

    /**
     * Takes the same arguments and passes the same constants and content as CollectionFilterEvent,
     * so for equal arguments both classes produce the same field values and differ only in class.
     */
    class CollectionSortEvent(
        collectionId: String,
        filters: List<String>,
        sorting: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.NonInteractions,
            eventCategory = analytics2.EventCategoryParam.Afisha,
            eventAction = analytics2.EventAction.ElementShow,
            eventLabel = analytics2.EventLabel.CollectionFilters,
            eventContent = analytics2.EventContentParam(
                filters.joinToString(separator = "|") + "|" + sorting.transliterate()
            )
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    class CollectionPageEvent(
        collectionId: String,
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.Genre,
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    class CollectionScreenEvent(
        collectionId: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.PushkinCard
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * The Long id is converted to a string twice, once for the route and once for eventContext, so
     * both carry the same decimal text. The title follows the fixed "kollekciya|" prefix without
     * transliteration. This class and its two siblings below are the only ones here that set
     * touchPoint.
     */
    class CollectionTitleEvent(
        collectionTitle: String,
        collectionId: Long
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId.toString()),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Afisha,
            eventAction = analytics2.EventAction.ElementScroll,
            eventLabel = analytics2.EventLabel.CollectionScroll,
            eventContent = analytics2.EventContentParam("kollekciya|${collectionTitle}"),
            eventContext = analytics2.EventContextParam(collectionId.toString()),
            touchPoint = analytics2.TouchPoint.App,
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * Differs from CollectionTitleEvent only in passing ElementShow and CollectionShow as action
     * and label.
     */
    class CollectionTitleSortEvent(
        collectionTitle: String,
        collectionId: Long
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId.toString()),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Afisha,
            eventAction = analytics2.EventAction.ElementShow,
            eventLabel = analytics2.EventLabel.CollectionShow,
            eventContent = analytics2.EventContentParam("kollekciya|$collectionTitle"),
            eventContext = analytics2.EventContextParam(collectionId.toString()),
            touchPoint = analytics2.TouchPoint.App,
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * Differs from CollectionTitleEvent only in passing ElementTap and NextCollection as action
     * and label.
     */
    class CollectionTitleIdEvent(
        collectionTitle: String,
        collectionId: Long
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId.toString()),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Afisha,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.NextCollection,
            eventContent = analytics2.EventContentParam("kollekciya|${collectionTitle}"),
            eventContext = analytics2.EventContextParam(collectionId.toString()),
            touchPoint = analytics2.TouchPoint.App,
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * Implements only analytics.ParamsProvider, like CollectionOpenEvent, and uses the
     * NonInteractions group with a ModalShow action and the Date2 label.
     */
    class CollectionIdEvent(
        collectionId: String
    ) : analytics.ParamsProvider {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.NonInteractions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ModalShow,
            eventLabel = analytics2.EventLabel.Date2,
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * filterKey is sent unchanged as eventContent, with neither the label mapping that FilterQuery
     * applies nor transliteration.
     */
    class FilterSelectEvent(
        collectionId: String,
        filterKey: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.DeleteFilter,
            eventContent = analytics2.EventContentParam(filterKey)
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    class CollectionItemsEvent(
        collectionId: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Filter2,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.Venue
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * Non-interaction event that passes the Tnps category and label with a BannerShow action.
     */
    class CollectionDetailEvent(
        collectionId: String
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(collectionId),
            actionGroup = analytics2.ActionGroup.NonInteractions,
            eventCategory = analytics2.EventCategoryParam.Tnps,
            eventAction = analytics2.EventAction.BannerShow,
            eventLabel = analytics2.EventLabel.Tnps
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * itemId goes into ScreenRoute.CollectionRoute as its decimal string, the same route type the
     * collection events use for their ids; ItemDetailEvent and ItemEvent below do the same.
     */
    class ItemOpenEvent(
        itemId: Long
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(itemId.toString()),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.FeedDetail,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.Previous
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    class ItemDetailEvent(
        itemId: Long
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(itemId.toString()),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Tnps,
            eventAction = analytics2.EventAction.ButtonTap,
            eventLabel = analytics2.EventLabel.Evaluate
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    class ItemEvent(
        itemId: Long
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        private val request = EventParams(
            screenRoute = analytics2.ScreenRoute.CollectionRoute(itemId.toString()),
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Tnps,
            eventAction = analytics2.EventAction.ElementTap,
            eventLabel = analytics2.EventLabel.TnpsPoll
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }

    /**
     * The route and eventContext both follow recommendationId: when it is non-null both use it,
     * otherwise both use itemId as a decimal string. productId depends only on itemId, so an event
     * with a recommendation can still carry a product id. With itemId -1 and no recommendationId,
     * the route and context are "-1" while productId is null.
     */
    class CustomEvent(
        eventName: String,
        eventContent: String,
        itemId: Long,
        recommendationId: String?
    ) : AnalyticsEvent2 {
        private val id = analytics.TrackingEvent.CommonEvent.code
        /**
         * eventName is transliterated twice, once for productName and once inside eventContent.
         * eventContent is the raw eventContent argument, then "|", then that name, so an argument
         * "c" gives "c|" followed by transliterate(eventName).
         */
        private val request = EventParams(
            screenRoute = if(recommendationId != null) {
                analytics2.ScreenRoute.RecommendationRoute(recommendationId)
            } else {
                analytics2.ScreenRoute.CollectionRoute(itemId.toString())
            },
            actionGroup = analytics2.ActionGroup.Interactions,
            eventCategory = analytics2.EventCategoryParam.Afisha,
            eventAction = analytics2.EventAction.CardTap,
            eventLabel = analytics2.EventLabel.Event,
            eventContext = analytics2.EventContextParam(if(recommendationId == null) itemId.toString() else recommendationId),
            productName = analytics2.ProductNameParam(eventName.transliterate()),
            // -1 marks a missing item id, in which case no product id is sent
            productId = if (itemId != -1L) analytics2.ProductIdParam(itemId.toString()) else null,
            eventContent = analytics2.EventContentParam("$eventContent|${eventName.transliterate()}")
        )
        override val prefix: String get() = id
        override val params: EventParams = request
    }
}
