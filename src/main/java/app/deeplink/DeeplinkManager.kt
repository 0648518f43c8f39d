/*
 * Stores one deferred link in shared preferences and returns it later if it is still fresh and the
 * current session may open it. save writes the link text with a timestamp. get parses it again
 * through the injected parser and clears the stored entry only when it returns a link. init must
 * run first, because canHandle refuses every link until then. init also starts AppsFlyer with the
 * current activity.
 */
package app.deeplink

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import analytics.DebugLogger
import auth.AuthService
import di2.ActivityProvider
import com.appsflyer.AppsFlyerLib
import java.util.Date
import java.util.concurrent.TimeUnit

class DeeplinkManager(
    private val authService: AuthService,
    private val prefs: SharedPreferences,
    private val shortExpiry: Boolean,
    private val linkParser: LinkParser<*>,
    private val activityProvider: ActivityProvider<Activity>,
    private val appsFlyerLib: AppsFlyerLib,
    private val analyticsService: DebugLogger,
) : DeeplinkDeferrer {

    private fun clearSavedLink() {
        prefs.edit {
            remove("pref_key:deferred_app_link")
            remove("pref_key:save_time")
        }
        Log.d("TIXAPP-DEEPLINK", "Deeplink cleared")
    }

    private fun isExpired(): Boolean {
        val lastDeeplinkTime =
            Date(
                prefs.getLong("pref_key:save_time", Date().time),
            ).time
        val currentTime = Date().time
        // The age is cut down to whole minutes and must be greater than the limit, so with the
        // long limit a link saved 30 minutes 59 seconds ago is still valid.
        return TimeUnit.MILLISECONDS.toMinutes(currentTime - lastDeeplinkTime) > (if (shortExpiry) 5 else 30)
    }

    private fun canHandle(deeplink: Deeplink): Boolean {
        if (!initialized) return false
        if (deeplink is AnnouncementLink) return authService.isAuthorized() || authService.isGuest()
        // Code-applying links, the support chat and favourites (their coordinators open them only
        // for a signed-in customer and defer them again for anyone else) need full authorization;
        // guests are refused.
        return when (deeplink as? SchemeLink) {
            DlcListLink,
            LiveHomeLink,
            is PromoLink,
            is LiveLink,
            -> authService.isAuthorized() || authService.isGuest()
            SupportChatLink,
            FavouritesLink,
            is ApplyCodeDeeplink,
            is ApplyCodeLink,
            is ApplyDlcLink,
            -> authService.isAuthorized()
            is DlcPartLink,
            null,
            -> false
            else -> false
        }
    }

    override fun save(deeplink: Deeplink) {
        prefs.edit {
            putString(
                "pref_key:deferred_app_link",
                if (deeplink is AnnouncementLink) deeplink.url else deeplink.toString(),
            )
            putLong("pref_key:save_time", Date().time)
        }
    }

    override fun init() {
        initialized = true
        // If no activity is available, the error is logged and AppsFlyer is not started, but
        // initialized is already true.
        runCatching { activityProvider.get() }
            .fold(
                onSuccess = { appsFlyerLib.start(it) },
                onFailure = { analyticsService.logError(it) },
            )
    }

    override fun get(): Deeplink? =
        if (isExpired()) {
            null.also {
                Log.d("TIXAPP-DEEPLINK", "Deeplink expired")
                clearSavedLink()
            }
        } else {
            prefs.getString("pref_key:deferred_app_link", null)?.let { link ->
                linkParser
                    .parse(link)
                    ?.let {
                        Log.d("TIXAPP-DEEPLINK", "Deeplink is available: $it")
                        val handleable = canHandle(it)
                        if (handleable) Log.d("TIXAPP-DEEPLINK", "Deeplink can be handled: $it") else Log.d("TIXAPP-DEEPLINK", "Deeplink cannot be handled")
                        it.takeIf { handleable }
                    }
            }?.also {
                clearSavedLink()
            }
        }

    private companion object {
        // Shared by all instances: links are only handled after init()
        private var initialized = false
    }
}
