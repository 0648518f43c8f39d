/*
 * Supplies a persistent client id and writes ids into the analytics user profile. The tag getter
 * reads the id from SharedPreferences and creates and stores one on first use. logMessage passes
 * the given id, together with that stored id, to the ProfileReporter's profile editor. logError
 * sends throwables to YandexMetrica.
 */
package analytics

import android.content.SharedPreferences
import com.yandex.metrica.YandexMetrica
import java.util.Date
import kotlin.math.pow

class ClientIdManager(
    private val prefs: SharedPreferences,
    private val analyticsTracker: ProfileReporter
) : DebugLogger {
    override val tag: String
        get() {
            var id = prefs.getString("pref_key:client_id", null)
            if (id != null) {
                return id
            }

            id = generateId()
            // Store ID
            val editor = prefs.edit()
            editor.putString("pref_key:client_id", id)
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id, so a read straight after this returns it instead of generating another.
            editor.apply()
            return id
        }

    override fun formatMessage(id: String, timestamp: String): String {
        // The result is built from the given arguments on every call; cachedId keeps the latest one.
        return "${id}_$timestamp".also { cachedId = it }
    }

    override fun logMessage(id: String?, timestamp: String?) {
        analyticsTracker.editProfile {
            fillProfile(id, this@ClientIdManager, this)
        }
    }

    override fun logError(t: Throwable) {
        YandexMetrica.reportError(t.message ?: t.toString(), t)
    }

    companion object {
        /**
         * This lives in the companion, so every ClientIdManager instance shares it and each
         * formatMessage call overwrites it.
         */
        private var cachedId: String? = null
        private fun fillProfile(
            id: String?,
            idManager: ClientIdManager,
            editor: ProfileReporter.ProfileEditor
        ) {
            editor.setProfileId(id)
            // Reading tag here may create and store the client id if none exists yet.
            editor.setAttribute("mclientID", idManager.tag)
            editor.setAttribute("userId", id)
        }
    }

    private fun generateId(): String {
        // The id is a random number below 10^10 followed by the epoch seconds, with no padding.
        // For example, code 42 and 1000 seconds give "421000", so ids vary in length.
        val code = (Math.random() * 10.0.pow(10.0)).toLong()
        val date = Date().time / 1000
        return "$code$date"
    }
}
