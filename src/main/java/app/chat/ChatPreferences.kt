/*
 * Keeps per-permission flags for the support chat in a private SharedPreferences file. Keys are
 * built by formatting a permission name or PermissionType into a template under the file's prefix.
 * The first-time flags read true until a clear method writes false, while the permanently-denied
 * flag reads false until it is set. Writes use apply, so they are queued asynchronously rather
 * than committed before returning.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import app.model3.PermissionType

class ChatPreferences(context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE, and the file name equals PREF_NAME.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(
        "SUPPORT_CHAT_APP_SETTINGS_PREF", 0
    )

    fun setPermanentlyDenied(permission: String, value: Boolean) {
        // For "CAMERA" the key becomes
        // SUPPORT_CHAT_APP_SETTINGS_PREF:IS_PERMANENTLY_DENIED:CAMERA.
        prefs.edit().putBoolean(String.format(KEY_IS_PERMANENTLY_DENIED, permission), value).apply()
    }

    fun setHasHistoryError(value: Boolean) {
        prefs.edit().putBoolean(KEY_HAST_HISTORY_ERROR, value).apply()
    }

    fun isPermanentlyDenied(permission: String): Boolean {
        return prefs.getBoolean(String.format(KEY_IS_PERMANENTLY_DENIED, permission), false)
    }

    fun isFirstTimeCalled(requestType: PermissionType): Boolean {
        // requestType enters the key through its string form, so changing that form changes the
        // key and the stored flag is no longer found.
        return prefs.getBoolean(String.format(KEY_FIRST_TIME_CALLED, requestType), true)
    }

    fun isFirstTimeDenied(requestType: PermissionType): Boolean {
        return prefs.getBoolean(String.format(KEY_FIRST_TIME_DENIED, requestType), true)
    }

    fun isFirstTimeGranted(requestType: PermissionType): Boolean {
        return prefs.getBoolean(String.format(KEY_FIRST_TIME_GRANTED, requestType), true)
    }

    fun clearFirstTimeCalled(requestType: PermissionType) {
        prefs.edit().putBoolean(String.format(KEY_FIRST_TIME_CALLED, requestType), false).apply()
    }

    fun clearFirstTimeDenied(requestType: PermissionType) {
        prefs.edit().putBoolean(String.format(KEY_FIRST_TIME_DENIED, requestType), false).apply()
    }

    fun clearFirstTimeGranted(requestType: PermissionType) {
        prefs.edit().putBoolean(String.format(KEY_FIRST_TIME_GRANTED, requestType), false).apply()
    }

    private companion object {
        const val PREF_NAME = "SUPPORT_CHAT_APP_SETTINGS_PREF"
        const val KEY_FIRST_TIME_CALLED = PREF_NAME + ":%s_IS_CALLED_FIRST_TIME"
        const val KEY_FIRST_TIME_DENIED = PREF_NAME + ":%s_IS_DENIED_FIRST_TIME"
        const val KEY_FIRST_TIME_GRANTED = PREF_NAME + ":%s_IS_GRANTED_FIRST_TIME"
        const val KEY_IS_PERMANENTLY_DENIED = PREF_NAME + ":IS_PERMANENTLY_DENIED:%s"
        const val KEY_HAST_HISTORY_ERROR = PREF_NAME + ":HAST_HISTORY_ERROR"
    }
}
