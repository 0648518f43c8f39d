/*
 * Navigation events the promo screen emits: close, open event details, open an event by id, open a
 * feed URL or open a URL.
 */
package app.promo

import navigation.NavEvent

sealed interface PromoEvent : NavEvent {

    object BackEvent : PromoEvent
    class EventDetailsEvent(val eventId: String) : PromoEvent
    class OpenEventByIdEvent(val eventId: String) : PromoEvent
    class OpenFeedEvent(val feedUrl: String) : PromoEvent
    class OpenUrlEvent(val url: String) : PromoEvent
}
