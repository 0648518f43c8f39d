/*
 * Stores the phone number as one string entry in the given preferences and reads it back.
 */
package ru.telvolin.profile.data.repository

import android.content.SharedPreferences

/**
 * SettingsRepository in the SDK's persisted preferences.
 */
internal class PrefsRepository(private val prefs: SharedPreferences) : SettingsRepository {
    override fun savePhone(phone: String?) {
        // apply() writes in the background; a null phone removes the key rather than storing a
        // value.
        prefs.edit().putString(KEY_PHONE, phone).apply()
    }

    /**
     * Null when no phone has been saved or it was cleared.
     */
    override fun getPhone(): String? = prefs.getString(KEY_PHONE, null)

    private companion object {
        const val KEY_PHONE = "phone"
    }
}
