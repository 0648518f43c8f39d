/*
 * Opens the system share chooser with a plain-text intent carrying a title and URL. Any failure,
 * including a missing Activity, is logged and swallowed.
 */
package app.device

import analytics.DebugLogger
import android.app.Activity
import android.content.Intent
import javax.inject.Provider
import platform.NetworkMonitor

class ShareService(
	private val activityProvider: Provider<Activity>,
	private val analyticsService: DebugLogger
) : NetworkMonitor {
	override fun shareText(title: String?, url: String) { runCatching {
		val activity : Activity = activityProvider.get()

		val i = Intent(Intent.ACTION_SEND)
		i.setType("text/plain")
		i.putExtra(Intent.EXTRA_TITLE, title)
		i.putExtra(Intent.EXTRA_TEXT, url)

		// The chooser gets no custom title.
		val send = Intent.createChooser(i, null)
		activity.startActivity(send)
	}.onFailure(analyticsService::logError) }
}
