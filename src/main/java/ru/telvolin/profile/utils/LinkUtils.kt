/*
 * Opens links and apps from an activity. openPackageOrStore tries the installed app first, then a
 * store app through a market uri, then the store web page through openLink. If the package name is
 * invalid, it opens the given url instead, with the wrapper applied. LinkUtils only forwards to
 * these functions; its openApp and openPackageOrStore make the same call.
 */
package ru.telvolin.profile.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ru.telvolin.profile.MtsProfile
import ru.telvolin.profile.ProfileResources

/**
 * Open link in browser
 */
internal fun FragmentActivity.openLink(link: String, wrapper: String?) {
    // With a wrapper, the link is passed through wrapUrl; without one, it is opened as given.
    val wrappedLink = wrapper?.let { MtsProfile.wrapUrl(it, link) } ?: link
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(wrappedLink))
    // When no activity resolves the intent, a short toast is shown instead of starting it.
    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
        Toast.makeText(
            applicationContext,
            getString(ProfileResources.string.mts_profile_activity_browser_not_found),
            Toast.LENGTH_SHORT
        ).show()
    } else {
        startActivity(intent)
    }
}

internal fun FragmentActivity.openPackageOrStore(packageName: String, url: String, wrapper: String?) {
    if (packageName.isValidPackageName()) {
        val pm = packageManager
        // Returns null when the package is not installed or has no launchable activity.
        val launchIntent = pm.getLaunchIntentForPackage(packageName)

        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            startActivity(launchIntent)
        } else {
            // open play market
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")

            // With no activity for the market uri, the store's https page is opened with no
            // wrapper.
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent)
            } else {
                openLink(
                    "https://play.google.com/store/apps/details?id=$packageName",
                    null
                )
            }
        }
    } else {
        openLink(url, wrapper)
    }
}

internal object LinkUtils {
    fun openLink(activity: FragmentActivity, link: String, wrapper: String?) = activity.openLink(link, wrapper)

    fun openPackageOrStore(activity: FragmentActivity, packageName: String, url: String, wrapper: String?) =
        activity.openPackageOrStore(packageName, url, wrapper)

    /** Opens the app, or its store page, or its web page. */
    fun openApp(activity: FragmentActivity, packageName: String, url: String, wrapper: String?) =
        activity.openPackageOrStore(packageName, url, wrapper)
}
