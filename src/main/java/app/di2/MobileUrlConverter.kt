/*
 * Rewrites support links to the same URL on an m.-prefixed host, keeping scheme, path, query and
 * fragment; other links pass through unchanged.
 */
package app.di2

import app.deeplink.AppLink
import app.deeplink.SupportUrl
import java.net.URL

class MobileUrlConverter() {
    fun toMobileUrl(brokenUrl: AppLink): AppLink {
        return if (brokenUrl is SupportUrl) {
            val url = URL(brokenUrl.toString())
            val requestParams = url.query?.let { "?$it" } ?: ""
            val anchor = url.ref?.let { "#$it" } ?: ""
            SupportUrl("${url.protocol}://m.${url.host}${url.path}$requestParams$anchor")
        } else brokenUrl
    }
}
