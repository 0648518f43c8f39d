/*
 * Reports dark theme when the configuration's night-mode bits equal UI_MODE_NIGHT_YES; null
 * resources or configuration give false.
 */
package app.ui.util

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkTheme(): Boolean {
    val nightModeFlags = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}
