/*
 * Lists the navigation commands the More screen can emit as NavEvent values; all are singletons
 * except OpenUrl, which carries its address.
 */
package app.more

import navigation.NavEvent

internal sealed interface PremiumNavigationCommand : NavEvent {
    data object ShowWelcome : PremiumNavigationCommand

    data object ShowWishlist : PremiumNavigationCommand

    data object ShowServices : PremiumNavigationCommand

    class OpenUrl(val url: String) : PremiumNavigationCommand

    data object ShowPossibilities : PremiumNavigationCommand

    data object ShowProfile : PremiumNavigationCommand

    data object ShowAbout : PremiumNavigationCommand

    data object ShowHelpPage : PremiumNavigationCommand
}
