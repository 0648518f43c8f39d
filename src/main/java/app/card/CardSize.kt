package app.card

import app.domain.event.ShowSize

/** The event card's size under the name the collection rows give it. */
typealias CardSize = ShowSize
