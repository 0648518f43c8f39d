/*
 * Builds a view intent from the stored URI string so the system picks the handling app; NO_HISTORY
 * keeps that activity out of history.
 */
package app.navigation.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.IntentScreen

class AppUriIntent(private val appUri: String) : IntentScreen {
    override fun toIntent(context: Context): Intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse(appUri)
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
    }
}
