/*
 * Passes LogWriter's debug and warning lines to the Android log, keeping the caller's tag.
 */
package app.logging2

import android.util.Log

/**
 * Writes to the Android log.
 */
class ConsoleLogWriter : LogWriter {
    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
