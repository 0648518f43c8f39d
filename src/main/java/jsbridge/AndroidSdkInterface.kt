package jsbridge

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import app.webbridge.openLink
import app.webbridge.shareText
import app.webbridge.showLinkSheet

/**
 * The bridge the cashback web page calls as window.AndroidSDKInterface (app.dialog.AuthWebFragment).
 * The page runs it on a background thread; each call is handed to the main thread (through the
 * page's view while it exists).
 */
class AndroidSdkInterface(
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val webView: WebView?,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val onClose: () -> Unit,
    private val onDragState: (Int) -> Unit,
    private val onLoaded: () -> Unit,
    private val onResidence: () -> Unit,
    private val onTokenRefresh: () -> Unit,
    private val onSubscriberInfo: (id: String, msisdn: String, duration: Int, enters: Int) -> Unit,
) {
    private val main = Handler(Looper.getMainLooper())

    private fun onMain(action: () -> Unit) {
        if (webView?.post(action) != true) main.post(action)
    }

    /** The page asks to close the sheet. */
    @JavascriptInterface
    fun close() = onMain(onClose)

    /** 0: the sheet may be dragged down; any other value: the page scrolls instead. */
    @JavascriptInterface
    fun setDragState(state: Int) = onMain { onDragState(state) }

    /** The page has drawn its content. */
    @JavascriptInterface
    fun pageLoaded() = onMain(onLoaded)

    /** The page handles back itself from now on. */
    @JavascriptInterface
    fun residenceActual() = onMain(onResidence)

    /** The page's token has expired: a new one is sent back as token.update. */
    @JavascriptInterface
    fun refreshToken() = onMain(onTokenRefresh)

    /** Starts the survey timer for this subscriber. */
    @JavascriptInterface
    fun subscriberInfo(id: String, msisdn: String, duration: Int, enters: Int) =
        onMain { onSubscriberInfo(id, msisdn, duration, enters) }

    /** Asks for the contacts permission; the chosen contact is sent back as contacts.select. */
    @JavascriptInterface
    fun selectContact() = onMain { permissionLauncher.launch(Manifest.permission.READ_CONTACTS) }

    /** Opens a link in the in-app browser sheet, or outside the app when [external] is true. */
    @JavascriptInterface
    fun openUrl(url: String, external: Boolean) = onMain {
        if (external) openLink(url, context) else showLinkSheet(url, fragmentManager)
    }

    /** Shares a text through the system chooser. */
    @JavascriptInterface
    fun share(text: String) = onMain { shareText(text, context) }
}
