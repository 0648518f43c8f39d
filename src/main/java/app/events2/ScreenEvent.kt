/*
 * Screen events that share the prefix analytics.TrackingEvent.Screen.code, each with a screen
 * route and the NonInteractions group. ScreenFilterEvent builds its params once, from a filter
 * list passed through FilterQuery. The two objects build new EventParams on every read.
 */
package app.events2

import analytics.EventParams

sealed interface ScreenEvent : analytics.ParamsProvider {
    class ScreenFilterEvent(
        filters: List<String>
    ) : ScreenEvent {
        private val id = analytics.TrackingEvent.Screen.code
        private val request: EventParams
        /**
         * The filters are converted to a string at construction, so later changes to a mutable
         * list passed in do not alter the filterName that is sent.
         */
        init {
            request = EventParams(
                screenRoute = analytics2.ScreenRoute.ProductCardRoute,
                actionGroup = analytics2.ActionGroup.NonInteractions,
                filterName = analytics2.FilterNameParam(FilterQuery.toQueryString(filters))
            )
        }
        override val prefix: String get() = id
        override val params: EventParams get() = request
    }

    /** The welcome screen (sign in or skip) is shown. */
    data object Welcome : ScreenEvent {
        override val prefix: String get() = analytics.TrackingEvent.Screen.code
        /**
         * A getter, so each read of params creates a fresh EventParams instance; the same holds
         * for Resumed below.
         */
        override val params: EventParams
            get() = EventParams(screenRoute = analytics2.ScreenRoute.AuthRoute, actionGroup = analytics2.ActionGroup.NonInteractions)
    }

    /** The More tab's profile screen is shown (sent on each resume). */
    data object Resumed : ScreenEvent {
        override val prefix: String get() = analytics.TrackingEvent.Screen.code
        override val params: EventParams
            get() = EventParams(screenRoute = analytics2.ScreenRoute.ProfileRoute, actionGroup = analytics2.ActionGroup.NonInteractions)
    }
}
