/*
 * Collects the analytics events of the alternative search screen, its filters and its poll behind
 * one sealed type, so each case is a ready ParamsProvider. Every case sends
 * TrackingEvent.CommonEvent.code as its prefix. The singletons fix all their fields once, when the
 * object is first used; the classes build their fields from constructor arguments at construction.
 * Callers only read prefix and params, which return the stored values, so one instance can be sent
 * any number of times without rebuilding anything.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics.transliterate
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Being sealed, all implementing cases are declared here, so a when over EventKinds can be
 * exhaustive; OpenEvent below is nested here but is not one of these cases.
 */
sealed interface EventKinds : ParamsProvider {

    /**
     * Fixed popup button tap with the Ready label under the Date2 category; nothing varies from
     * one use to the next.
     */
    object ViewEvent : EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Date2,
                eventAction = EventAction.ButtonTap,
                eventLabel = EventLabel.Ready,
                buttonLocation = ButtonLocation.Popup
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Fixed element tap with the Previous label under Search2, and with no button location set.
     */
    object TapEvent : EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Search2,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.Previous
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Shares category Filter2 and action ElementScroll with ScrollEvent; only the label, Date2
     * here, tells the two apart in the sent data.
     */
    object ShareEvent : EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Filter2,
                eventAction = EventAction.ElementScroll,
                eventLabel = EventLabel.Date2
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Same fields as ShareEvent except for the CancelDate label.
     */
    object ScrollEvent : EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Filter2,
                eventAction = EventAction.ElementScroll,
                eventLabel = EventLabel.CancelDate
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Records a date filter tap with the chosen range as content; either date may be null when no
     * range has been picked.
     */
    class DateRangeEvent(private val startDate: LocalDate?, private val endDate: LocalDate?) :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        /**
         * Built once at construction with the pattern dd.MM.yyyy. Equal dates give a single date.
         * Different dates give start-end, in the order they were passed. A null on either side
         * gives the literal "date". For example, a range from the 1st to the 5th of one month
         * gives two dd.MM.yyyy strings joined by a hyphen.
         */
        private val label =
            if (startDate != null && endDate != null) {
                // LocalDate equality compares values, so two separate objects for the same day
                // still take the single-date branch.
                if (startDate == endDate) {
                    "${
                        startDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    }"
                } else {
                    "${
                        startDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    }-${
                        endDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    }"
                }
            } else {
                "date"
            }

        /**
         * The content is the label string built above, passed without transliterate.
         */
        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Filter2,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.Date2,
                eventContent = EventContentParam(label)
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Sent from the filters route rather than the search route, with the filter name as content.
     */
    class FilterEvent(filterName: String) :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        /**
         * The filter name goes through transliterate before it is stored, so the content holds
         * that result, not the raw text.
         */
        private val event =
            EventParams(
                screenRoute = ScreenRoute.FiltersRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Filter2,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.DeleteFilter,
                eventContent = EventContentParam(
                    filterName.transliterate()
                )
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Uses the NonInteractions group with the ErrorShow action; the error string, passed through
     * transliterate, becomes the content.
     */
    class ErrorEvent(error: String) :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.NonInteractions,
                eventCategory = EventCategoryParam.Search2,
                eventAction = EventAction.ErrorShow,
                eventLabel = EventLabel.Error,
                eventContent = EventContentParam(
                    error.transliterate()
                )
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Card tap on a search result. The name becomes productName and the query becomes context,
     * both through transliterate. The numeric id becomes productId as decimal text, so an id of 42
     * is sent as "42".
     */
    class SearchEvent(eventName: String, query: String, eventId: Long) :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Search2,
                eventAction = EventAction.CardTap,
                eventLabel = EventLabel.Event,
                productName = ProductNameParam(eventName.transliterate()),
                eventContext = EventContextParam(query.transliterate()),
                productId = ProductIdParam(eventId.toString())
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Implements ParamsProvider directly, so although it is nested here it is not an EventKinds
     * value and cannot be passed where EventKinds is required; its prefix is still CommonEvent.
     */
    object OpenEvent : ParamsProvider {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Afisha,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.FilterSettings
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Date filter tap whose content is the month text exactly as passed, without transliterate.
     */
    class MonthEvent(month: String) :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Filter2,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.Date2,
                eventContent = EventContentParam(month)
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * A modal shown, counted as a non-interaction, with the same category and label as ShareEvent
     * but the action ModalShow.
     */
    object CloseEvent :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.NonInteractions,
                eventCategory = EventCategoryParam.Filter2,
                eventAction = EventAction.ModalShow,
                eventLabel = EventLabel.Date2
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Fixed element tap with the Sort label under Search2.
     */
    object LoadEvent :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Search2,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.Sort
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * This case and the two after it use the category Tnps; this one is an element tap labelled
     * TnpsPoll.
     */
    object SelectEvent :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Tnps,
                eventAction = EventAction.ElementTap,
                eventLabel = EventLabel.TnpsPoll
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Button tap labelled Evaluate under Tnps.
     */
    object ToggleEvent :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.Interactions,
                eventCategory = EventCategoryParam.Tnps,
                eventAction = EventAction.ButtonTap,
                eventLabel = EventLabel.Evaluate
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }

    /**
     * Banner display under Tnps, counted as a non-interaction.
     */
    object DismissEvent :
        EventKinds {

        private val name = TrackingEvent.CommonEvent.code

        private val event =
            EventParams(
                screenRoute = ScreenRoute.SearchAltRoute,
                actionGroup = ActionGroup.NonInteractions,
                eventCategory = EventCategoryParam.Tnps,
                eventAction = EventAction.BannerShow,
                eventLabel = EventLabel.Tnps
            )

        override val prefix: String
            get() = name

        override val params: EventParams
            get() = event
    }
}
