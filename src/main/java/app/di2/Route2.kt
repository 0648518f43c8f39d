/*
 * Sealed navigation events: home, plus routes carrying a phone number or url.
 */
package app.di2

import navigation.NavEvent

sealed interface Route2 : NavEvent {
    object HomeRoute : Route2

    class PhoneRoute(
        val phoneNumber: String,
    ) : Route2

    class UrlRoute(
        val url: String,
    ) : Route2
}
