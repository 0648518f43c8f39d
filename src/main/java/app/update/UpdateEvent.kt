/*
 * Navigation events that the update sheet emits for the update event handler to route.
 */
package app.update

import navigation.NavEvent

sealed interface UpdateEvent : NavEvent {
    object Dismiss : UpdateEvent
    class NavigateToStore(val googlePlayUri: String) : UpdateEvent
}
