package app.bottomnav

import navigation.NavEvent

/** What a tab asks of its own stack: show the tab's first screen, or go back one screen. */
sealed interface BottomNavigationAction : NavEvent {
    object ShowFeed : BottomNavigationAction
    object ShowOnline : BottomNavigationAction
    object ShowMore : BottomNavigationAction
    object ShowMyOrders : BottomNavigationAction
    object ShowFavorites : BottomNavigationAction
    object BackPressed : BottomNavigationAction
}

/** Switches of the bottom bar that other screens ask for. */
sealed interface TabsNavEvent : NavEvent {
    object ShowFeed : TabsNavEvent
    object ShowOnline : TabsNavEvent
    object ShowMore : TabsNavEvent
    object ShowMyOrders : TabsNavEvent
    object ShowFavorites : TabsNavEvent
    object ResetFeed : TabsNavEvent
}
