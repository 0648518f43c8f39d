/*
 * Handles AnnouncementLink by replacing the root with the bottom navigation and selecting Feed at
 * once. It then pushes the announcement's event detail 300 ms later on the main thread. Unlike
 * BottomToastHandler, it rebuilds the root first.
 */
package app.navigation2

import android.os.Handler
import android.os.Looper
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.deeplink.AnnouncementLink
import eventdetail.EventDetailKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/**
 * Handles announcement deeplinks: switches to the feed tab and opens
 * the event detail after a 300 ms delay.
 */
class DelayedTabHandler(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is AnnouncementLink) return false
        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(FeedTab)
        Handler(Looper.getMainLooper()).postDelayed({
            // Any exception from the delayed push is swallowed, so a failure leaves the user on
            // the Feed tab with nothing reported.
            runCatching {
                tabRouter.push(EventDetailKey(eventId = null, announcement = event.toString()))
            }
        }, 300L)
        return true
    }
}
