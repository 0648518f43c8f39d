/*
 * Opens the app-private SharedPreferences file named SHARED_PREFS_NAME via the SDK context,
 * separate from PersistedPrefsProvider's file.
 */
package ru.telvolin.profile

import android.content.Context
import android.content.SharedPreferences

internal object SharedPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return ProfileSdk.getContext().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    }

    private const val SHARED_PREFS_NAME = "ru.telvolin.profile.SHARED_PREFS_NAME"
}
