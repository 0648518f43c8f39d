package navigation

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import commands.BackToCommand
import commands.ForwardCommand
import commands.OpenDialogCommand
import commands.ReplaceCommand
import commands.RootIfEmptyCommand
import commands.TypographyTextMeasureUnit

/**
 * Each call wraps the screen into a custom command handled by DialogAwareNavigator.
 */
class NavRouter : Router() {

    /** Back to a screen that [saveScreen] left: its saved stack is restored. */
    fun forward(screen: Screen) {
        executeCommands(ReplaceCommand(screen))
    }

    /** Leaves the screen with its stack saved under its key (Cicerone's replaceScreen is final). */
    fun saveScreen(screen: Screen) {
        executeCommands(ForwardCommand(screen))
    }

    /**
     * Takes a BrowserScreen and opens it as a Custom Tab, not as a DialogScreen.
     */
    fun openDialog(screen: BrowserScreen) {
        executeCommands(TypographyTextMeasureUnit(screen))
    }

    fun openDialogScreen(screen: DialogScreen) {
        executeCommands(OpenDialogCommand(screen))
    }

    /**
     * Switches by show/hide of tagged fragments, without touching the back stack.
     */
    fun backToScreen(screen: FragmentScreen) {
        executeCommands(BackToCommand(screen))
    }

    /** A tab's first screen, only while its container is empty when the command runs. */
    fun rootIfEmpty(screen: Screen) {
        executeCommands(RootIfEmptyCommand(screen))
    }

    // Cicerone's commands under the names the coordinators call them by.
    fun navigate(screen: Screen) = navigateTo(screen)
    fun openScreen(screen: Screen) = navigateTo(screen)
    fun open(screen: Screen) = navigateTo(screen)
    fun push(screen: Screen) = navigateTo(screen)
    fun addScreen(screen: Screen) = navigateTo(screen)
    fun route(screen: Screen) = navigateTo(screen)
    fun routeUri(screen: Screen) = navigateTo(screen)
    fun openUri(screen: Screen) = navigateTo(screen)
    /** A null root clears the level's chain back to its first screen. */
    fun setRoot(screen: Screen?) = if (screen == null) backTo(null) else newRootScreen(screen)
    fun replaceRoot(screen: Screen) = newRootScreen(screen)
    fun openRoot(screen: Screen) = newRootScreen(screen)
    fun setBottom(screen: Screen) = newRootScreen(screen)
    fun switchTab(screen: FragmentScreen) = backToScreen(screen)
    fun selectTab(screen: FragmentScreen) = backToScreen(screen)
    fun bottomReplace(screen: FragmentScreen) = backToScreen(screen)
    fun back() = exit()
    fun goBack() = exit()
    fun navigateBack() = exit()
    fun popBackStack() = exit()
    fun returnTo(screen: Screen?) = backTo(screen)
    fun popToRoot() = backTo(null)
    fun backToRoot() = backTo(null)
    fun resetStack(screen: Screen?) = backTo(screen)

    /** Switches to the tab, then opens the screens on top of it, in order. */
    fun openTab(tab: FragmentScreen, vararg screens: Screen) {
        backToScreen(tab)
        screens.forEach(::navigateTo)
    }

    fun openChain(tab: FragmentScreen, vararg screens: Screen) = openTab(tab, *screens)
    fun openFeature(tab: FragmentScreen, vararg screens: Screen) = openTab(tab, *screens)
    fun f(tab: FragmentScreen, vararg screens: Screen) = openTab(tab, *screens)
}
