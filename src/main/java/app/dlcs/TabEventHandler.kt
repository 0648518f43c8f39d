/*
 * Handles DLC tab navigation keys: the default key returns the tab router to its root, and a key
 * carrying a DLC switches to that DLC's screen.
 */
package app.dlcs

import dlc2.DlcScreenKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class TabEventHandler(private val tabRouter: NavRouter) : Navigator() {

    override fun handleEvent(event: NavEvent): Boolean {
        // Returning false lets other navigators handle events that are not DlcTabKey.
        if (event !is DlcTabKey) return false
        when (event) {
            DlcTabKey.DlcTabKeyDefault -> tabRouter.backToRoot()
            is DlcTabKey.DlcTabKeyWithDlc -> tabRouter.switchTab(
                DlcScreenKey.forDlc(event.dlc)
            )
        }
        // Both DlcTabKey cases count as handled.
        return true
    }
}
