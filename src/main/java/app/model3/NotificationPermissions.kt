/*
 * Returns POST_NOTIFICATIONS for SDK level 33 and up and an empty array below that. For example,
 * level 32 gets no permissions.
 */
package app.model3

import android.Manifest

internal object NotificationPermissions : (Int) -> Array<String> {

    override fun invoke(version: Int): Array<String> {
        return getPermissions(version)
    }

    private fun getPermissions(version: Int): Array<String> {
        return if (version >= 33) {
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf()
        }
    }
}
