/*
 * Routes URL links in two steps: it picks a root screen, then may forward the link. Web-authority
 * links get bottom navigation, the feed tab and a bank-only feed event screen for the link.
 * Authorized and verified users get the feed, and everyone else goes to the welcome entry.
 * Separately, any link whose authority is not the AppsFlyer authority is also opened as an app URI
 * intent, so one event can trigger two navigations.
 */
package app.navigation2

import android.net.Uri
import auth.AuthService
import app.auth.WelcomeFeatureEntry
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.deeplink.UrlLink
import app.navigation.intent.AppUriIntent
import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class WebLinkCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val authService: AuthService,
    private val appsFlyerAuthority: String,
    private val mtsWebAuthority: String,
) : Navigator() {

    /**
     * Handles every web link (UrlLink) and always returns true.
     */
    override fun onEvent(event: NavEvent): Boolean {
        val appLink = event as? UrlLink
                      ?: return false

        val uri = Uri.parse(appLink.toString())
        val authority = uri.authority

        // Both auth flags are read on every event before branching, though only the non-web
        // branches use them.
        val isAuthorized = authService.isAuthorized()
        val isVerified = authService.isVerified()

        // The web check comes first, so a web link opens the event screen even for a user who is
        // not authorized or not verified.
        if (isMtsWebUri(uri)) {
            // редиректим в фид и собираем ссылку в режиме веб
            rootRouter.setRoot(BottomNavTab)
            bottomRouter.bottomReplace(FeedTab)
            tabRouter.open(
                FeedEventScreen(
                    eventId = appLink.toString(),
                    bankOnly = true
                )
            )
        } else if (isAuthorized && isVerified) {
            rootRouter.setRoot(BottomNavTab)
            bottomRouter.bottomReplace(FeedTab)
        } else {
            rootRouter.setRoot(WelcomeFeatureEntry)
        }

        // This check runs after every branch, including the web one. A web-authority link is
        // forwarded too unless its authority equals the AppsFlyer authority.
        if (authority != appsFlyerAuthority) {
            rootRouter.open(AppUriIntent(appLink.toString()))
        }

        return true
    }

    /**
     * An empty configured authority matches nothing. Otherwise the check is case-insensitive
     * against the full authority, then the host, then any subdomain, so "a.example.org" matches
     * "example.org".
     */
    private fun isMtsWebUri(uri: Uri): Boolean {
        if (mtsWebAuthority.isEmpty()) return false
        if (uri.authority.equals(mtsWebAuthority, ignoreCase = true)) return true
        val host = uri.host ?: return false
        return host.equals(mtsWebAuthority, ignoreCase = true) ||
            host.endsWith(".$mtsWebAuthority", ignoreCase = true)
    }
}
