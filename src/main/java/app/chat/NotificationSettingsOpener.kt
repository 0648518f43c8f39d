/*
 * Opens the system notification settings screen for this app when a deep link matches.
 * handleDeepLink tells the caller whether it took the link.
 */
package app.chat

import android.content.Context
import android.content.Intent
import support.Logger
import support.UrlRouter

class NotificationSettingsOpener(
    internal val context: Context,
    internal val appSettings: UrlRouter?,
    internal val analytics: Logger?
) {
    fun handleDeepLink(url: String): Boolean {
        // Only the prefix is checked, so anything after it is ignored. Other links return false
        // and start nothing.
        return if (url.startsWith("opentype=settingspush://")) {
            openNotificationSettings()
            true
        } else {
            false
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
