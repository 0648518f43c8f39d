package eventdetail

import android.content.SharedPreferences
import app.data.api.FeatureToggle

/**
 * Whether the user has closed the screenshot share alert: once set, a screenshot of the event
 * screen raises it no more. Kept in the app's preferences; written from the event store's calls.
 */
class ScreenShootPreference(private val preferences: SharedPreferences) : FeatureToggle {
    override fun isEnabled(): Boolean = preferences.getBoolean(KEY, false)

    override fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY, enabled).apply()
    }

    private companion object {
        const val KEY = "event_detail_screenshot_alert_closed"
    }
}
