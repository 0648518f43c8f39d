package analytics3

import android.content.Context
import app.feed.AppsFlyerUserIdSync
import com.appsflyer.AppsFlyerLib
import tracking.AnalyticsEvent
import tracking.InAppEventsTracker

class AppsFlyerEventLogger(
    private val context: Context,
    private val appsFlyer: AppsFlyerLib,
    private val setCustomerId: AppsFlyerUserIdSync
) : InAppEventsTracker {

    override fun trackEvent(event: AnalyticsEvent) {
        // Runs before every logEvent call, so each event is logged only after the id sync.
        setCustomerId.syncCustomerUserId()
        appsFlyer.logEvent(context, event.name, event.params)
    }
}
