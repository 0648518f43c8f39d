package about

import navigation.NavEvent

/**
 * Sealed, so a when over routes is exhaustive.
 */
sealed interface Route2 : NavEvent {
    object HomeRoute : Route2
    /**
     * A class, since each instance carries its own uri and title.
     */
    class FileRoute(val fileUri: String, val title: String) : Route2
    object SettingsRoute : Route2
    object AboutRoute : Route2
}
