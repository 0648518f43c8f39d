/*
 * Shares a URL as plain text through the system chooser, started from the provider's activity; any
 * exception is returned inside the Result instead of being thrown.
 */
package order.ui

import android.app.Activity
import android.content.Intent
import di2.ActivityProvider

internal class ShareLauncher(
    private val activityProvider: ActivityProvider<Activity>,
) : Resolver {
    override fun resolve(url: String) = runCatching {
        val activity = activityProvider.get()
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }.let { activity.startActivity(Intent.createChooser(it, "Поделитесь событием")) }
    }
}
