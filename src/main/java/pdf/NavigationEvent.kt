package pdf

import navigation.NavEvent

/**
 * What the PDF viewer asks of navigation: to close it.
 */
sealed interface NavigationEvent : NavEvent {
    object Close : NavigationEvent
}
