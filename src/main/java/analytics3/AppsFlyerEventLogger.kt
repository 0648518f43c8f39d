/*
 * Sends each tracked analytics event to AppsFlyer, passing the event's name and parameter map
 * through unchanged.
 */
package analytics3

import android.content.Context
import app.feed.AppsFlyerUserIdSync
import com.appsflyer.AppsFlyerLib
import tracking.AnalyticsEvent
import tracking.InAppEventsTracker

class AppsFlyerEventLogger(
    private val appContext: Context,
    private val appsFlyer: AppsFlyerLib,
    private val userIdSync: AppsFlyerUserIdSync
) : InAppEventsTracker {

    override fun trackEvent(event: AnalyticsEvent) {
        // Called before every logEvent, so the id sync always precedes sending the event.
        userIdSync.syncCustomerUserId()
        appsFlyer.logEvent(appContext, event.name, event.params)
    }
}
