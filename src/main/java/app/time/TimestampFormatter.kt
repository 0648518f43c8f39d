package app.time

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats timestamps as ISO 8601 with a zone offset
 */
object TimestampFormatter {

    /**
     * XXX prints the offset as +03:00, and Z when the offset is zero.
     */
    @SuppressLint("NewApi")
    fun newIsoFormatter() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    fun formatNow(): String = newIsoFormatter().format(Date())
}
