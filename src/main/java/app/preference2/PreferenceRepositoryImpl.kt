/*
 * Reads and writes the Preference through a PreferenceStore, converting with toExtent on read and
 * toBounds on write. Building the object launches a background coroutine that loads the
 * preference. If installId is null or empty, that coroutine assigns a random 30-character
 * alphanumeric id and saves it. getPreference does not throw, because any failure gives a fresh
 * Preference().
 */
package app.preference2

import app.coroutine2.DispatcherProvider
import app.logging2.Logger
import app.preference.Preference
import app.preference.dao.PreferenceStore
import app.conversion.toBounds
import app.conversion.toExtent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import util.random.RandomUtils

class PreferenceRepositoryImpl(
  dispatchers: DispatcherProvider,
  private val preferenceDao: PreferenceStore
) : PreferenceRepository {

  init {
    CoroutineScope(SupervisorJob() + dispatchers.dispatcher).launch {
      var installIdReady = false
      runCatching {
        getPreference().also { preference ->
          if (preference.installId.isNullOrEmpty()) {
            preference.installId = RandomUtils.randomAlphanumeric(30)
            savePreference(preference)
          }
          installIdReady = true
        }
      }.onFailure {
        // The flag shows whether the id check had finished when the failure happened.
        Logger.debug(TAG, "Fail validate prefs: installId:${installIdReady}")
      }
    }
  }

  /**
   * A null row and a thrown error both fall back to Preference(), so callers cannot tell the two
   * apart.
   */
  override suspend fun getPreference() = runCatching {
    preferenceDao.getPreference()?.toExtent()
  }.getOrNull() ?: Preference()

  suspend fun savePreference(newPref: Preference) {
    preferenceDao.savePreference(newPref.toBounds())
  }

  companion object {
    private val TAG = PreferenceRepository::class.java.simpleName
  }
}
