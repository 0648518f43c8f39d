/*
 * Opens the app-private SharedPreferences file named by PERSISTED_PREFS_NAME through the SDK
 * context.
 */
package ru.telvolin.profile

import android.content.Context
import android.content.SharedPreferences

internal object PersistedPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return ProfileSdk.getContext().getSharedPreferences(PERSISTED_PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * This name differs from SharedPrefsProvider's, so the two stores keep separate keys.
     */
    private const val PERSISTED_PREFS_NAME = "ru.telvolin.profile.PERSISTED_PREFS_NAME"
}
