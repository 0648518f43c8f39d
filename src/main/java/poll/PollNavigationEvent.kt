package poll

import navigation.NavEvent

/** Where the poll sheet asks to go: only away, when it is closed. */
internal sealed interface PollNavigationEvent : NavEvent {
    object Close : PollNavigationEvent
}
