/*
 * Declares the suspending read of the app's Preference object.
 */
package app.preference2

import app.preference.Preference

interface PreferenceRepository {
  suspend fun getPreference(): Preference
}
