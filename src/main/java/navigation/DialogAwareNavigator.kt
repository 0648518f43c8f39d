/*
 * Extends Cicerone's AppNavigator with the app's own commands: switching tabs by hiding and
 * showing fragments, saving and restoring fragment back stacks, one dialog slot under DIALOG_TAG,
 * external URIs in a Custom Tab, and a deferred first screen for a tab. Back and backTo close an
 * open dialog first. After a pop, they may open the deferred first screen if the container ends up
 * empty. Intents no activity can take go to the SuspendingConsumer as IntentNavEvent.
 */
package navigation

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.AppNavigator
import commands.BackToCommand
import commands.ForwardCommand
import commands.OpenDialogCommand
import commands.ReplaceCommand
import commands.RootIfEmptyCommand
import commands.TypographyTextMeasureUnit
import navigation.DialogScreen.Companion.DIALOG_TAG

class DialogAwareNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager,
    private val coordinator: SuspendingConsumer
) : AppNavigator(activity, containerId, fragmentManager) {

    private fun isSameFragment(
        currentFragment: Fragment?,
        nextFragment: Fragment?,
    ): Boolean {
        return currentFragment != null && currentFragment == nextFragment
    }

    private fun isNewFragment(
        currentFragment: Fragment?,
        nextFragment: Fragment?,
    ): Boolean {
        return currentFragment == null && nextFragment != null
    }

    /**
     * Saves the whole back stack under the screen's key, for ReplaceCommand to restore later.
     */
    private fun handleBackTo(command: ForwardCommand) {
        val backStackName = command.screen.screenKey
        fragmentManager.saveBackStack(backStackName)
    }

    private fun handleDialogBackTo(command: ReplaceCommand) {
        // сначала закрываем диалог, затем переходим к стеку экрана
        (fragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment)?.dismiss()
        
        // The name matches what handleBackTo saved for the same screen key.
        val backStackName = command.screen.screenKey
        fragmentManager.restoreBackStack(backStackName)
    }

    private fun launchExternal(command: TypographyTextMeasureUnit) {
        val screen: BrowserScreen = command.screen
        // Any Throwable from launching the tab falls back to the same intent, with its data set,
        // sent through unexistingActivity.
        try {
            screen
                .buildTabsIntent()
                .launchUrl(activity, screen.uri)
        } catch (e: Throwable) {
            // на случай, если с ChromeTabs что-то пошло не так
            val intent = screen
                .buildTabsIntent()
                .intent.apply { data = screen.uri }
            unexistingActivity(screen, intent)
        }
    }

    private fun showDialog(command: OpenDialogCommand) {
        val screen = command.screen
        val dialog = screen.createDialog(fragmentFactory)

        val currentDialog = fragmentManager.findFragmentByTag(DIALOG_TAG)

        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setReorderingAllowed(true)

        // диалог можно перезаписать: старый удаляем, на его место новый
        currentDialog?.let { currentDialog ->
            fragmentTransaction.remove(currentDialog)
        }

        fragmentTransaction.add(dialog, DIALOG_TAG)
        // commit is asynchronous, so the old dialog's removal and the new one's addition apply
        // together when pending transactions run.
        fragmentTransaction.commit()
    }

    private fun showScreen(command: BackToCommand) {
        val nextScreen = command.screen

        // The first visible fragment counts as current; the target is looked up by its screenKey
        // tag.
        val currentFragment = fragmentManager.fragments.find { it.isVisible }
        val nextFragment = fragmentManager.findFragmentByTag(nextScreen.screenKey)

        // Nothing happens when the target is already shown, or when no fragment is visible while
        // the target exists.
        if (isSameFragment(currentFragment, nextFragment) || isNewFragment(currentFragment, nextFragment)) {
            return
        }

        val transaction: FragmentTransaction = fragmentManager.beginTransaction()

        // The current fragment is hidden, not removed, so its state survives. For example, going
        // from visible A to a never-shown B hides A and adds a new B tagged B. Going back to A
        // later only shows A again.
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }

        if (nextFragment == null) {
            val fragment = nextScreen.createFragment(fragmentFactory)
            transaction.add(containerId, fragment, nextScreen.screenKey)
        } else {
            transaction.show(nextFragment)
        }

        // commitNow applies the switch at once, so the next command in the batch sees the new
        // visible fragment.
        transaction.commitNow()
    }

    override fun applyCommands(commands: Array<out Command>) {
        // после сохранения состояния транзакции фрагментов не выполняем
        if (fragmentManager.isStateSaved) {
            return
        }

        super.applyCommands(commands)
        // The root's screens stand before another level's router runs: a link that replaces the
        // bottom bar then switches the tab of the new bar, not of the one being removed.
        fragmentManager.executePendingTransactions()
    }

    protected override fun applyCommand(command: Command) {
        // ReplaceCommand restores a back stack and ForwardCommand saves one. RootIfEmptyCommand
        // replaces only into an empty container; otherwise its screen waits in firstScreen until a
        // back or backTo empties the container.
        when (command) {
            is BackToCommand -> showScreen(command)
            is TypographyTextMeasureUnit -> launchExternal(command)
            is OpenDialogCommand -> showDialog(command)
            is ReplaceCommand -> handleDialogBackTo(command)
            is ForwardCommand -> handleBackTo(command)
            is RootIfEmptyCommand -> if (fragmentManager.findFragmentById(containerId) == null) super.applyCommand(Replace(command.screen)) else firstScreen = command.screen
            // A new root that the container already shows stays: a link on the bar keeps the bar and its feed.
            is Replace -> if (fragmentManager.findFragmentById(containerId)?.tag != command.screen.screenKey) super.applyCommand(command)
            else -> super.applyCommand(command)
        }
    }

    /** A tab's first screen asked for while a link's page already held the tab: back opens it beneath. */
    private var firstScreen: Screen? = null

    /**
     * Pending transactions run first, so the container check sees the result of the pop.
     * firstScreen is cleared before use, so it opens at most once.
     */
    private fun openFirstScreenIfEmpty() {
        fragmentManager.executePendingTransactions()
        if (fragmentManager.findFragmentById(containerId) == null) firstScreen?.let { firstScreen = null; super.applyCommand(Replace(it)) }
    }

    protected override fun back() {
        val dialogFragment: DialogFragment? = fragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment

        // With a dialog open, back only dismisses it and leaves the screen stack as it is.
        if (dialogFragment != null) {
            dialogFragment.dismiss()
        } else {
            super.back()
            openFirstScreenIfEmpty()
        }
    }

    protected override fun backTo(command: BackTo) {
        // при возврате по стеку удаляем диалог
        val currentDialog = fragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment
        currentDialog?.dismiss()

        super.backTo(command)
        openFirstScreenIfEmpty()
    }

    protected override fun unexistingActivity(
        screen: ActivityScreen,
        activityIntent: Intent,
    ) {

        // Reached from AppNavigator and from launchExternal's fallback; the intent goes back
        // through the coordinator chain for some navigator to handle.
        coordinator.process(IntentNavEvent(screen, activityIntent))
    }
}
