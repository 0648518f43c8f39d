/*
 * Routes links and events between web content and native UI. URLs must have a scheme and host
 * before they are opened in an external app or a web dialog; failures are logged, reported on the
 * event bus and toasted. Page events are serialized to JSON and posted to the page's
 * sdkController, and registered popups are hidden before a link reaches the string callback.
 */
package app.webbridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import app.analytics3.CashbackEvent
import app.cashback.core.ActiveViewRegistry
import app.cashback.core.StringCallbackHolder
import app.cashback.core.WebEventBus
import app.dialog.AuthWebFragment
import app.dialog.WebViewDialogFragment
import app.logging3.Logger
import ru.dortavo.mtsliveapp.R.string as StringIds
import ui.dialog.Hideable

import java.net.URI

fun hideAllPopups() {
    // Works on a copy of the registry's views, so the hide() calls do not run while the loop is
    // walking the registry collection itself.
    val hideables = mutableListOf<Hideable>().apply {
        addAll(ActiveViewRegistry.activeViews)
    }
    hideables.forEach {
        it.hide()
    }
}

fun postWebEvent(webView: WebView?, eventType: WebEventType, link: String) {
    // post runs the script later on the view's thread; a null view means the event is dropped.
    webView?.post {
        evaluateWebEvent(eventType, link, webView)
    }
}

private fun evaluateWebEvent(eventType: WebEventType, link: String, view: WebView) {
    val message = "{" +
            "\"eventOrigin\":\"cashback.sdk\"," +
            "\"eventName\":${eventType.eventName}," +
            "\"detail\":{${eventType.withDetail(link)}}" +
            "}"
    // Backslashes are escaped first so the ones added for quotes and line breaks are not doubled;
    // the JSON has to survive inside a single-quoted JavaScript string.
    val script = "javascript: " +
            "window.sdkController.postMessage('" +
            message.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") +
            "')"
    view.evaluateJavascript(script, null)
}

fun openExternalUrl(url: String, context: Context): Boolean {
    // Returns true only when startActivity did not throw; below Android R the intent gets no
    // browsable category or new-task flag and any exception is caught.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.message?.let { Logger.log(it) }
            false
        }
    } else {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.message?.let { Logger.log(it) }
            false
        }
    }
}

private fun isValidUrl(url: String): Boolean {
    return try {
        val uri = URI(url)
        uri.host != null && uri.scheme != null
    } catch (_: Exception) {
        false
    }
}

fun openLink(url: String, context: Context) {
    if (isValidUrl(url)) {
        openExternalUrl(url, context)
    } else {
        val error = "Некорректная ссылка"
        Logger.log(error)
        WebEventBus.sendEvent(CashbackEvent.OpenBrowserErrorOccurred(error, false))
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }
}

fun handleLink(url: String) {
    hideAllPopups()
    StringCallbackHolder.callback?.invoke(url)
}

fun showLinkDialog(url: String, fragmentManager: FragmentManager, context: Context) {
    if (isValidUrl(url)) {
        WebViewDialogFragment().apply { setUrl(url) }.show(fragmentManager)
    } else {
        val error = "Некорректная ссылка"
        Logger.log(error)
        WebEventBus.sendEvent(CashbackEvent.OpenBrowserErrorOccurred(error, true))
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }
}

fun showBottomSheet(url: String, fragmentManager: FragmentManager) {
    AuthWebFragment().apply {
        baseUrl = url
    }.show(fragmentManager)
}

/**
 * Unlike showLinkDialog, the URL is not checked here.
 */
fun showLinkSheet(url: String, fragmentManager: FragmentManager) {
    WebViewDialogFragment().apply {
        setUrl(url)
    }.show(fragmentManager)
}

fun shareText(text: String, context: Context) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = context.getString(StringIds.shareMimeType)
    }

    val chooserTitle = context.getString(StringIds.shareChooserTitle)

    context.startActivity(Intent.createChooser(shareIntent, chooserTitle))
}
