/*
 * Routes URL link events: a link on the configured web authority switches the bottom navigation to
 * the feed tab and, if its URI has path segments, also opens a feed event screen keyed by the full
 * link text. Any other link whose authority differs from the AppsFlyer authority goes to the root
 * router as an app URI intent. AppsFlyer-authority links cause no navigation.
 */
package app.navigation2

import android.net.Uri
import app.deeplink.UrlLink
import app.bottomnav.FeedTab
import app.navigation.intent.AppUriIntent
import feedevent.FeedEventScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/**
 * Маршрутизация события
 * @see UrlLink
 */
class AppsFlyerLinkCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val appsFlyerAuthority: String,
    private val mtsWebAuthority: String,
) : Navigator() {

    /**
     * Handles every web link (UrlLink) and always returns true, even when no branch navigates.
     */
    override fun onEvent(event: NavEvent): Boolean {
        val appLink = event as? UrlLink
                      ?: return false

        // The URI is rebuilt from the link's string form, and that same string is the event id and
        // intent payload below.
        val uri = Uri.parse(appLink.toString())
        val authority = uri.authority

        val isMtsWeb = isMtsWebUri(uri)

        if (isMtsWeb &&
            uri.pathSegments.isEmpty()
        ) {
            bottomRouter.bottomReplace(FeedTab)
        } else if (isMtsWeb) {
            // редиректим в фид и собираем ссылку в режиме веб
            bottomRouter.bottomReplace(FeedTab)
            tabRouter.open(
                FeedEventScreen(
                    eventId = appLink.toString()
                )
            )
        } else if (authority != appsFlyerAuthority) {
            rootRouter.open(AppUriIntent(appLink.toString()))
        }

        return true
    }

    /**
     * An empty configured authority turns matching off. Otherwise the check is case-insensitive:
     * first against the full authority, then against the host or any subdomain of it. The leading
     * dot means "news.example.org" matches "example.org" but "badexample.org" does not.
     */
    private fun isMtsWebUri(uri: Uri): Boolean {
        if (mtsWebAuthority.isEmpty()) return false
        if (uri.authority.equals(mtsWebAuthority, ignoreCase = true)) return true
        // A URI with no host, such as a relative one, never matches.
        val host = uri.host ?: return false
        return host.equals(mtsWebAuthority, ignoreCase = true) ||
            host.endsWith(".$mtsWebAuthority", ignoreCase = true)
    }
}
