package collectionfilter

import navigation.NavEvent

/**
 * Where the collection filter picker goes: back, when filters are applied or it is closed.
 */
sealed interface ButtonType : NavEvent {
    data object Back : ButtonType
}
