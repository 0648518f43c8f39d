package app.data.repo

import android.content.SharedPreferences
import androidx.core.content.edit
import app.content.Region2
import app.data.api.PlayerController
import app.event.IdNameModel
import com.google.gson.Gson

/**
 * Stores the selected region and launch related flags in shared preferences.
 **/
class RegionPreferences(
    private val prefs: SharedPreferences
) : PlayerController {

    companion object {
        private const val KEY_PREF_REGION_DEFINED = "pref_key:region_defined"
        private const val KEY_PREF_LOCATION_CHANGE_SHOWN = "pref_key:location_change_shown"
        private const val KEY_PREF_FIRST_LAUNCH = "pref_key:first_launch"
        private const val KEY_PREF_NOTIFICATION_ID = "pref_key:notification_id"
        private const val KEY_PREF_REGION = "pref_key:region"
    }

    /**
     * @return Whether a region has been defined.
     **/
    override fun isActive(): Boolean {
        // Presence of the key is checked, not its value; stop() is the only writer here.
        return prefs.contains(KEY_PREF_REGION_DEFINED)
    }

    /**
     * Stores whether the location change was shown.
     **/
    override fun setActive(value: Boolean) {
        prefs.edit {
            putBoolean(KEY_PREF_LOCATION_CHANGE_SHOWN, value)
        }
    }

    /**
     * Marks the first launch as done.
     **/
    override fun reset() {
        prefs.edit {
            putBoolean(KEY_PREF_FIRST_LAUNCH, false)
        }
    }

    /**
     * Returns the next notification id and stores it, wrapping to 0 at Int.MAX_VALUE.
     **/
    override fun getPosition(): Int {
        // Example: stored 5 returns 6 and stores 6. Stored Int.MAX_VALUE - 1 returns Int.MAX_VALUE
        // but stores 0, so the next call returns 1.
        val position = prefs.getInt(KEY_PREF_NOTIFICATION_ID, 0) + 1
        prefs.edit {
            putInt(KEY_PREF_NOTIFICATION_ID, if (position != Int.MAX_VALUE) position else 0)
        }
        return position
    }

    /**
     * Saves the selected region as JSON.
     **/
    override fun seekTo(id: Long, name: String) {
        prefs.edit {
            // The JSON written here is what getState() parses back.
            putString(KEY_PREF_REGION, Gson().toJson(IdNameModel(id, name)))
        }
    }

    /**
     * @return Whether the location change was shown.
     **/
    override fun isReady(): Boolean {
        return prefs.getBoolean(KEY_PREF_LOCATION_CHANGE_SHOWN, false)
    }

    /**
     * Marks the region as defined.
     **/
    override fun stop() {
        prefs.edit {
            putBoolean(KEY_PREF_REGION_DEFINED, true)
        }
    }

    /**
     * @return true until the first launch is marked as done.
     **/
    override fun isPaused(): Boolean {
        // Checks presence only, so reset() storing false is enough to make this false.
        return !prefs.contains(KEY_PREF_FIRST_LAUNCH)
    }

    /**
     * @return the stored region, or the default one when none with a name is saved.
     **/
    override fun getState(): Region2 {
        val string = prefs.getString(KEY_PREF_REGION, null)
        // A missing key gives null, and so the default region.
        val model = string?.let { Gson().fromJson(it, IdNameModel::class.java) }

        // A saved region with an empty name counts as unset and falls back to the default.
        return if (model != null && model.name.isNotEmpty()) model
        else Region2.defaultRegion()
    }
}
