/*
 * Asks the PackageManager for a package's ApplicationInfo and returns its enabled flag. A package
 * that is not installed throws NameNotFoundException and counts as not enabled.
 */
package ru.telvolin.sso.data.filters

import android.content.Context
import android.content.pm.PackageManager

/** Whether a package is installed and enabled. */
internal class PackageInfoProvider(private val context: Context) {
    fun isEnabled(packageName: String): Boolean = try {
        context.packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
