/*
 * Turns permission request results into a PermissionStatus, using rationale checks and a stored
 * permanently-denied flag, and keeps one conflated channel per PermissionType for the results.
 */
package app.chat

import android.content.Context
import app.model3.PermissionType
import kotlinx.coroutines.channels.Channel
import support.PermissionChecker

class PermissionManager(
    val context: Context,
    val settingsRepository: PermissionChecker?,
    val appSettings: ChatPreferences
) {
    /**
     * CONFLATED keeps only the latest result map for each type, so a slow reader sees the newest
     * outcome.
     */
    private val permissionStates = PermissionType.entries.associateWith {
        Channel<Map<String, Boolean>>(Channel.CONFLATED)
    }
    private val activityHelper = WrappedActivity(this)
    fun getPermissionStatus(type: PermissionType, map: Map<String, Any?>): PermissionStatus {
        // An empty result with required permissions means the request was cancelled; with none
        // required, it falls through to GRANTED.
        if (map.isEmpty()) {
            if (type.getPermissions(context).isNotEmpty()) {
                return PermissionStatus.CANCELLED
            }
        } else if (map.values.isNotEmpty()) {
            if (map.values.all { it as Boolean }) {
                return PermissionStatus.GRANTED
            }
            // A denial with no rationale is flagged the first time and reported as
            // PERMANENTLY_DENIED from then on, e.g. first DENIED, then PERMANENTLY_DENIED.
            if (!shouldShowRationale(map.keys.toTypedArray())) {
                if (appSettings.isPermanentlyDenied(type.name)) {
                    return PermissionStatus.PERMANENTLY_DENIED
                }
                appSettings.setPermanentlyDenied(type.name, true)
            }
            return PermissionStatus.DENIED
        }
        return PermissionStatus.GRANTED
    }
    fun shouldShowRationale(permissions:Array<String>): Boolean {
        return permissions.all { activityHelper.shouldShowRequestPermissionRationale(it) }
    }

    /** The results of each permission type's requests made through the app's checker. */
    val channels: Map<PermissionType, Channel<Map<String, Boolean>>> get() = permissionStates
}
