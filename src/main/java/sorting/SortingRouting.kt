package sorting

import navigation.NavEvent

/**
 * Where the sort picker goes: it closes when a sort is chosen or the user dismisses it.
 */
sealed interface SortingRouting : NavEvent {
    data object CloseRouting : SortingRouting
}
