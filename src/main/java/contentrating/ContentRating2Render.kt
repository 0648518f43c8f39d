package contentrating

import navigation.NavEvent

/** Where the content rating sheet asks to go: back, once the review was sent. */
sealed interface ContentRating2Render : NavEvent {
    object ReviewSent : ContentRating2Render
}
