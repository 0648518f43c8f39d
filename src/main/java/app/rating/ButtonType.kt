package app.rating

import navigation.NavEvent

/** The rating sheet's navigation: the rating was sent, so the sheet closes. */
sealed interface ButtonType : NavEvent {
    object AppRatingSent : ButtonType
}
