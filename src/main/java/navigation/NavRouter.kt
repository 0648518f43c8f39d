package navigation

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import commands.BackToCommand
import commands.ForwardCommand
import commands.OpenDialogCommand
import commands.ReplaceCommand
import commands.TypographyTextMeasureUnit

/**
 * Each call wraps the screen into a custom command handled by DialogAwareNavigator.
 */
class NavRouter : Router() {

    fun forward(screen: Screen) {
        executeCommands(ForwardCommand(screen))
    }

    fun replaceScreen(screen: Screen) {
        executeCommands(ReplaceCommand(screen))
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
}
