/*
 * Exposes a given URI as a browser screen through its uri property.
 */
package app.navigation.intent

import android.net.Uri
import navigation.BrowserScreen

class UriDeepLink(private val url: Uri) : BrowserScreen {
    override val uri: Uri
        get() = url
}
