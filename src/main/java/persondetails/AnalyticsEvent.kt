/*
 * Builds the analytics payloads for the person screen as one sealed family of events. Each
 * subclass reports TrackingEvent.CommonEvent.code as its prefix and builds a single EventParams
 * once, at construction. That payload always carries a PersonaRoute made from commonEventCode,
 * plus a fixed category, action and label chosen per subclass. Optional context, content, product
 * and value fields come from constructor arguments, and any null argument leaves its field null.
 * Callers read each event only through the ParamsProvider pair of prefix and params.
 */
package persondetails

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
 * Every subclass forwards its own commonEventCode to eventCode, so the base value always equals
 * the subclass value.
 */
sealed class AnalyticsEvent(
    private val eventCode: Int,
) : ParamsProvider {

    /**
     * Records a tap with the Previous label, and uses the code twice: as the route and, in
     * decimal, as the context (42 gives "42").
     */
    class CommonEvent(val commonEventCode: Int) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        /**
         * Because params is a val set at construction, later changes to the inputs cannot alter an
         * event that has already been built.
         */
        override val params: EventParams = EventParams(
            screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
            categoryParam = EventCategoryParam.Person,
            actionAnalytics = EventAction.ElementTap,
            eventLabel = EventLabel.Previous,
            contextEventParam = EventContextParam(commonEventCode.toString()),
        )
    }

    /**
     * Differs from CalendarDataEvent only in action (ButtonTap rather than ElementTap), label
     * (Ready rather than Date2) and the added Popup button location; calendarDate is passed
     * through untransliterated.
     */
    class CalendarDateEvent(val commonEventCode: Int, calendarDate: String) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Filter2,
                actionAnalytics = EventAction.ButtonTap,
                eventLabel = EventLabel.Ready,
                buttonLocation = ButtonLocation.Popup,
                contentParam = EventContentParam(calendarDate),
            )
    }

    /**
     * Carries the caller's calendarDate as content with the ElementTap action and the Date2 label.
     */
    class CalendarDataEvent(val commonEventCode: Int, calendarDate: String) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Filter2,
                actionAnalytics = EventAction.ElementTap,
                eventLabel = EventLabel.Date2,
                contentParam = EventContentParam(calendarDate),
            )
    }

    /**
     * Has the same category, action and label as CalendarDataEvent, but its content is always the
     * literal "data" instead of a caller-supplied date.
     */
    class DataEvent(val commonEventCode: Int) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Filter2,
                actionAnalytics = EventAction.ElementTap,
                eventLabel = EventLabel.Date2,
                contentParam = EventContentParam("data")
            )
    }

    /**
     * Records the ModalShow action under the Date2 label and has no content, context or product
     * fields.
     */
    class ButtonEvent(val commonEventCode: Int) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Filter2,
                actionAnalytics = EventAction.ModalShow,
                eventLabel = EventLabel.Date2,
            )
    }

    /**
     * Records the ElementScroll action, not a tap, under the Date2 label, and has no extra fields.
     */
    class TapEvent(val commonEventCode: Int) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Filter2,
                actionAnalytics = EventAction.ElementScroll,
                eventLabel = EventLabel.Date2,
            )
    }

    /**
     * The error text goes into content unchanged, and the code is repeated as context, as in
     * CommonEvent.
     */
    class ErrorEvent(val commonEventCode: Int, error: String) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.CardOpen,
                eventLabel = EventLabel.Error,
                contextEventParam = EventContextParam(commonEventCode.toString()),
                contentParam = EventContentParam(error),
            )
    }

    /**
     * Unlike CommonEvent, context holds the search query rather than the code; a null query leaves
     * context null, and any other query is passed through transliterate first.
     */
    class SearchEvent(val commonEventCode: Int, query: String?) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.ButtonTap,
                eventLabel = EventLabel.FullDescription,
                contextEventParam = query?.let { EventContextParam(it.transliterate()) }
            )
    }

    /**
     * Has the same payload shape as ErrorEvent, but with the ButtonTap action and the RefundRetry
     * label in place of CardOpen and Error.
     */
    class ErrorFormEvent(val commonEventCode: Int, error: String) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.ButtonTap,
                eventLabel = EventLabel.RefundRetry,
                contextEventParam = EventContextParam(commonEventCode.toString()),
                contentParam = EventContentParam(error),
            )
    }

    /**
     * Shares the CardOpen action with ErrorEvent, but uses the Person label and no extra fields.
     */
    class ScrollEvent(val commonEventCode: Int) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.CardOpen,
                eventLabel = EventLabel.Person,
            )
    }

    /**
     * Each of the four optional inputs is dropped independently when null; the context and product
     * name are transliterated, contentName is not, and productId is written in decimal
     * (1234567890123L gives "1234567890123").
     */
    class ItemClickEvent(
        val commonEventCode: Int,
        eventContextId: String?,
        productId: Long?,
        productName: String?,
        contentName: String?
    ) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.ElementTap,
                eventLabel = EventLabel.Share,
                contextEventParam = eventContextId?.let { EventContextParam(it.transliterate()) },
                productNameParam = productName?.let { name -> ProductNameParam(name.transliterate()) },
                productIdParam = productId?.let { ProductIdParam(it.toString()) },
                contentParam = contentName?.let { EventContentParam(it) },
            )
    }

    /**
     * Maps its inputs exactly as ItemClickEvent does, differing only in the ButtonTap action and
     * the ShowAll label.
     */
    class ItemViewEvent(
        val commonEventCode: Int,
        eventContextId: String?,
        productId: Long?,
        productName: String?,
        contentName: String?
    ) : AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.ButtonTap,
                eventLabel = EventLabel.ShowAll,
                contextEventParam = eventContextId?.let { EventContextParam(it.transliterate()) },
                productNameParam = productName?.let { name -> ProductNameParam(name.transliterate()) },
                productIdParam = productId?.let { ProductIdParam(it.toString()) },
                contentParam = contentName?.let { EventContentParam(it) },
            )
    }

    /**
     * The category name becomes content and the category id becomes the value string (7 gives
     * "7"), each omitted when null, under the MinPrice label.
     */
    class ValueEvent(
        val commonEventCode: Int,
        eventContextId: String?,
        eventCategoryId: Int?,
        eventCategoryName: String?,
        productId: Long?,
        productName: String?
    ) :
        AnalyticsEvent(commonEventCode) {
        override val prefix: String = TrackingEvent.CommonEvent.code
        override val params: EventParams =
            EventParams(
                screenRoute = ScreenRoute.PersonaRoute(commonEventCode),
                categoryParam = EventCategoryParam.Person,
                actionAnalytics = EventAction.ButtonTap,
                eventLabel = EventLabel.MinPrice,
                contextEventParam = eventContextId?.let { EventContextParam(it.transliterate()) },
                productNameParam = productName?.let { name -> ProductNameParam(name.transliterate()) },
                productIdParam = productId?.let { ProductIdParam(it.toString()) },
                contentParam = eventCategoryName?.let { EventContentParam(it) },
                value = eventCategoryId?.let { EventValueParam(it.toString()) },
            )
    }
}
