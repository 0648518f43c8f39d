package commands

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import navigation.BrowserScreen
import navigation.DialogScreen

/** Shows the screen's fragment, creating it once, and hides the current one (tab switch). */
class BackToCommand(val screen: FragmentScreen) : Command

/** Saves the back stack under the screen's key. */
class ForwardCommand(val screen: Screen) : Command

/** Dismisses the dialog and restores the back stack saved under the screen's key. */
class ReplaceCommand(val screen: Screen) : Command

/** Opens the screen's dialog in place of the current one. */
class OpenDialogCommand(val screen: DialogScreen) : Command

/** Opens the screen's address in a Custom Tab. */
class TypographyTextMeasureUnit(val screen: BrowserScreen) : Command

/** Opens the screen as the first one of an empty container; a container that holds a screen stays. */
class RootIfEmptyCommand(val screen: Screen) : Command
