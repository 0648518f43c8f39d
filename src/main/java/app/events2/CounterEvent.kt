/*
 * Groups two analytics events under one sealed interface, so callers can branch over them
 * exhaustively. Both report on the schedule screen with the ProductCard category and use
 * TrackingEvent.CommonEvent.code as prefix. The timed variant adds a content value and a numeric
 * value, and it switches to the ButtonTap action with the MinPrice label.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

/**
 * Ивент счетчика
 */
sealed interface CounterEvent : ParamsProvider {

    /**
     * Обычная
     */
    class SimpleCounterEvent(eventName: String, productId: Int) : CounterEvent {

        /**
         * Read once per instance and returned by prefix.
         */
        private val eventId: String = TrackingEvent.CommonEvent.code

        /**
         * eventName is used as given, without transliterate(), and productId 42 becomes "42". No
         * content or value fields are set.
         */
        private val event = EventParams(
            screenRoute = ScreenRoute.ScheduleRoute,
            eventCategory = EventCategoryParam.ProductCard,
            eventAction = EventAction.ElementTap,
            eventLabel = EventLabel.Previous,
            productName = ProductNameParam(eventName),
            productId = ProductIdParam(productId.toString())
        )

        override val prefix: String
            get() = eventId

        override val params: EventParams
            get() = event
    }

    /**
     * Таймированный ивент
     */
    class TimedCounterEvent(
        eventName: String,
        productId: Int,
        dateTimeFirstEvent: String,
        value: Int
    ) : CounterEvent {

        private val eventId: String = TrackingEvent.CommonEvent.code

        /**
         * dateTimeFirstEvent is passed through unchanged as the content, and value is sent as
         * decimal text, e.g. 5 becomes "5".
         */
        private val event = EventParams(
            screenRoute = ScreenRoute.ScheduleRoute,
            eventCategory = EventCategoryParam.ProductCard,
            eventAction = EventAction.ButtonTap,
            eventLabel = EventLabel.MinPrice,
            eventContent = EventContentParam(dateTimeFirstEvent),
            productName = ProductNameParam(eventName),
            productId = ProductIdParam(productId.toString()),
            eventValue = EventValueParam(value.toString())
        )

        override val prefix: String
            get() = eventId

        override val params: EventParams
            get() = event
    }
}
