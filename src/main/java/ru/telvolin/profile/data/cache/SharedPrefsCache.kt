/*
 * Stores cache entries as strings in SharedPreferences under their keys; each write goes through
 * apply(), so it is saved to disk asynchronously.
 */
package ru.telvolin.profile.data.cache

import android.content.SharedPreferences

class SharedPrefsCache(
    private val sharedPrefs: SharedPreferences,
) : CacheStorage {

    override fun get(key: String): String? {
        return sharedPrefs.getString(key, null)
    }

    override fun put(key: String, value: String) {
        sharedPrefs.edit().putString(key, value).apply()
    }

    // Removes every stored entry.
    override fun trim() {
        sharedPrefs.edit().clear().apply()
    }

    // Removes only the stored premium response.
    override fun clear() {
        // Putting a null string for a key removes that key from SharedPreferences.
        sharedPrefs.edit().putString("PremiumRepositoryImpl::response", null).apply()
    }
}
