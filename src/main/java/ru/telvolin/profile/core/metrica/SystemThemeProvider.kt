/*
 * Maps the app-wide AppCompat night mode to a theme label. It reads the device configuration only
 * when the mode is unspecified or follows the system.
 */
package ru.telvolin.profile.core.metrica

import android.content.res.Configuration
import android.content.res.Resources

import androidx.appcompat.app.AppCompatDelegate

/**
 * Определитель текущей темы системы.
 */
class SystemThemeProvider(
    private val resources: Resources
) : ThemeProvider {

    fun getThemeMode(): String {
        // Any mode not listed here, such as MODE_NIGHT_AUTO_BATTERY, falls through to "light".
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_UNSPECIFIED,
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> { // Системная тема
                // Masking keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED lands in else and
                // reports "system_light".
                val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> "system_dark"
                    Configuration.UI_MODE_NIGHT_NO -> "system_light"
                    else -> "system_light"
                }
            }
            AppCompatDelegate.MODE_NIGHT_YES -> "dark" // Принудительно ночной режим
            AppCompatDelegate.MODE_NIGHT_NO -> "light" // Принудительно дневной режим
            else -> "light" // По умолчанию
        }
    }
}
