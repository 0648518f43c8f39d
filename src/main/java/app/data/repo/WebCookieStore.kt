/*
 * Stores session credentials as WebView cookies for each URL. clear removes all cookies, then
 * flushes so the removal is persisted.
 */
package app.data.repo

import android.webkit.CookieManager
import app.data.api.SessionStore

class WebCookieStore(
    private val cookieManager: CookieManager,
) : SessionStore {

    override fun saveCredentials(url: String, cookie: String) {
        cookieManager.setCookie(url, cookie)
    }

    override fun clear() {
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
