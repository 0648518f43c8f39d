package ui.event2

/** Sending a review from the feed failed (the feed's renderer shows nothing for it). */
data object ShowReviewSentErrorUiEvent : UiEvent
