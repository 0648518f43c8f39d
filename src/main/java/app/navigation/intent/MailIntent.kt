/*
 * Builds a SENDTO intent with a mailto: URI for the given address, so mailto: handlers are
 * offered, and flags it NO_HISTORY.
 */
package app.navigation.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.IntentScreen

class MailIntent(private val mail: String) : IntentScreen {
    override fun toIntent(context: Context): Intent = Intent(
        Intent.ACTION_SENDTO,
        Uri.parse("mailto:$mail")
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
    }
}
