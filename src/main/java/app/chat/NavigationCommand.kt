/*
 * Describes one navigation step: its type, destination screen and an optional ScreenType.
 */
package app.chat

class NavigationCommand(
    val type: NavigationType,
    val targetScreen: FragmentScreen,
    val fragment: ScreenType?
)
