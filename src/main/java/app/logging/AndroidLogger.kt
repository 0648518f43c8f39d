package app.logging

import Sa.b_2
import Sa.c_2

import android.util.Log

/**
 * Android-специфичная реализация логгера для Koin.
 *
 * Использует стандартный logcat Android для вывода логов Koin.
 */
class AndroidLogger(level: b_2) : c_2(level) {
    private fun logToLogcat(level: b_2, msg: String) {
        // Every level other than DEBUG and INFO, not only ERROR, is written with Log.e under the
        // [Koin] tag.
        when (level) {
            b_2.DEBUG -> Log.d("[Koin]", msg)
            b_2.INFO -> Log.i("[Koin]", msg)
            b_2.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }

    override fun h(level: b_2, msg: String) {
        // Nothing is written unless e() compares at or below level.
        if (e() <= level) {
            logToLogcat(level, msg)
        }
    }
}
