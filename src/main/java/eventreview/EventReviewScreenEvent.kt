package eventreview

import navigation.NavEvent

/** Where the reviews screen asks to go: back, when its feature closes. */
sealed interface EventReviewScreenEvent : NavEvent {
    object Close : EventReviewScreenEvent
}
