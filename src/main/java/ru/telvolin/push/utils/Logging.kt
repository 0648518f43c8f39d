package ru.telvolin.push.utils

import android.util.Log
import androidx.annotation.Keep

/**
 * Logcat output of the push SDK. Debug lines are written only after [enable]; errors always are.
 */
@Keep
object Logging {

    private const val TAG = "PushSdk"

    @Volatile
    private var enabled = false

    fun enable() {
        enabled = true
    }

    fun d(message: String) {
        if (enabled) Log.d(TAG, Constants.LOG_PREFIX + message)
    }

    fun e(message: String?) {
        Log.e(TAG, Constants.LOG_PREFIX + message)
    }

    fun e(error: Throwable, message: String? = error.message) {
        Log.e(TAG, Constants.LOG_PREFIX + message, error)
    }
}
