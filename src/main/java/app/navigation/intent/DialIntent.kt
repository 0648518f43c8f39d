/*
 * Builds a dialer intent by prefixing the number with tel:, so the dialer opens pre-filled without
 * placing the call, kept out of history.
 */
package app.navigation.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.IntentScreen

class DialIntent(private val phoneNumber: String) : IntentScreen {
    override fun toIntent(context: Context): Intent = Intent(
        Intent.ACTION_DIAL,
        Uri.parse("tel:$phoneNumber")
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
    }
}
