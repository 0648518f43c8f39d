/*
 * The app's destinations as NavEvents: home, settings, about, or one file.
 */
package about

import navigation.NavEvent

sealed interface Route : NavEvent {
    object HomeRoute : Route
    class FileRoute(val fileUri: String, val title: String) : Route
    object SettingsRoute : Route
    object AboutRoute : Route
}
