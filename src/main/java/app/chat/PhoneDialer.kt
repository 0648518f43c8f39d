/*
 * Opens the system dialer prefilled with the number through an ACTION_DIAL intent. It does nothing
 * when the number is null.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

internal class PhoneDialer constructor(
    private val activity: ChatListFragment,
) {
    suspend fun dial(phoneNumber: PhoneNumber?) {
        if (phoneNumber is PhoneNumber) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${phoneNumber.phone}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
