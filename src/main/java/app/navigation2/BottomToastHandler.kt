/*
 * Opens an announcement's detail on the Feed tab with no login check and no root reset. It
 * therefore acts on whatever bottom navigation is current.
 */
package app.navigation2

import app.bottomnav.FeedTab
import app.deeplink.AnnouncementLink
import eventdetail.EventDetailKey
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class BottomToastHandler(
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is AnnouncementLink) return false
        bottomRouter.backToScreen(FeedTab)
        // eventId is null here. The only data carried is the link's toString() form, passed as
        // announcement.
        tabRouter.push(EventDetailKey(eventId = null, announcement = event.toString()))
        return true
    }
}
