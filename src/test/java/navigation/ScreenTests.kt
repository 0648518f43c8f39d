package navigation

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.removeFragments
import com.github.terrakok.cicerone.Navigator as CiceroneNavigator

/** A router whose commands land in [log], for screen tests. */
fun recordingRouter(log: MutableList<Command>): NavRouter = NavRouter().also { router ->
    Cicerone.create(router).getNavigatorHolder().setNavigator(object : CiceroneNavigator {
        override fun applyCommands(commands: Array<out Command>) {
            log += commands
        }
    })
}

/** Runs the main looper until [done] holds (5 s at most); [why] tells what was left when it doesn't. */
fun settle(why: () -> String = { "" }, done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("Not settled ${why()}")
}

/** Closes a screen test's activity: its fragments first ([removeFragments]), then its window, so no recomposer of it keeps running into later tests. */
fun ActivityController<out FragmentActivity>.closeScreen() {
    removeFragments(get())
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
}
