/*
 * Stores one PreferenceEntity; saving suspends, while reading is synchronous and may return null.
 */
package app.preference.dao

import app.prefs2.PreferenceEntity

interface PreferenceStore {
    suspend fun savePreference(preference: PreferenceEntity)
    fun getPreference(): PreferenceEntity?
}
