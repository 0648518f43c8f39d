package ru.telvolin.profile.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/**
 * convert dp to pixels
 */
internal fun Int.dpToPx() = (Resources.getSystem().displayMetrics.density * this).toInt()

/**
 * convert sp to pixels
 */
internal fun Int.spToPx() = (Resources.getSystem().displayMetrics.scaledDensity * this).toInt()

/**
 * Open url in custom tabs
 * @return true if succeed, otherwise get false
 */
internal fun openInCustomTab(context: Context, uri: Uri): Boolean {
    // Null when no installed browser supports custom tabs; the plain view intent below is tried
    // then.
    val packageName = CustomTabsClient.getPackageName(context, listOf())
    if (packageName != null) {
        CustomTabsIntent.Builder()
            .setShowTitle(false)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setUrlBarHidingEnabled(true).build().let {
                try {
                    // Success returns from the function here; a launch failure drops through to
                    // the plain intent.
                    it.launchUrl(context, uri)
                    return true
                } catch (e: ActivityNotFoundException) {
                    // fall through to the standard intent
                }
            }
    }
    // If we can't locate a compatible browser from custom tab package we attempt to launch
    // it via standard intent
    Intent(Intent.ACTION_VIEW, uri).let {
        // False only when no activity can handle the uri.
        return try {
            context.startActivity(it)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

internal object UiUtils {
    fun dpToPx(value: Int): Int = value.dpToPx()

    fun spToPx(value: Int): Int = value.spToPx()
}
