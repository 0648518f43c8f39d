/*
 * Bundles a URI, a shared event id and a broadcast event into a browser screen that is also a
 * BackgroundState, returning the constructor values from its properties.
 */
package app.navigation.intent

import android.net.Uri
import app.callback.BroadcastEvent
import navigation.BrowserScreen

class SharedEventLink(
    private val url: Uri,
    private val outSharedEventId: String,
    override val event: BroadcastEvent
) : BrowserScreen, BackgroundState {
    override val uri: Uri
        get() = url

    override val sharedEventId: String
        get() = outSharedEventId
}
