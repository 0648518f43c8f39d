/*
 * Converts between epoch milliseconds and text for the chat. It parses ISO-style UTC timestamps,
 * writes them back in UTC, and renders times with a fixed set of patterns. Parsing falls back to
 * the current time when input is null or unreadable, so callers always get a number.
 * formatRelativeDate picks a pattern by comparing calendar years from dateParts, then passes it to
 * formatWithPattern. Every formatter shares one lazily made locale, and each call builds its own
 * SimpleDateFormat.
 */
package app.chat

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatter {
    fun parseTimestamp(s: String?): Long =
            try {
                // The string's length picks the pattern. A 24-character string fits date, time,
                // three fraction digits and Z (19 + 4 + 1), and any other non-null length tries
                // the pattern without fractions.
                val dateFormat = when (s?.length) {
                    // A null input returns the current time straight out of the function, without
                    // parsing.
                    null -> return Calendar.getInstance().timeInMillis
                    24 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale.value)
                    // 27 characters means six fraction digits: 19 + 7 + 1.
                    // Only the first three fraction digits are kept, as milliseconds.
                    27 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale.value)
                    else -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale.value)
                }
                // Inputs are read as UTC, since the trailing Z is only a literal in the pattern.
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                // A 27-character input keeps its first 23 characters and gains a Z, giving the 24
                // characters the pattern expects.
                val date = dateFormat.parse(s?.let { if (it.length == 27) it.substring(0, 23) + "Z" else it })
                date?.time ?: Calendar.getInstance().timeInMillis
            } catch (e: Exception) {
                println("Can't parse timestamp from dtoDateTime: $s")
                Calendar.getInstance().timeInMillis
            }
    fun formatIsoTimestamp(timeStamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale.value).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(timeStamp))

    /**
     * Only the listed patterns are formatted, in the default time zone; any other pattern yields
     * an empty string.
     */
    fun formatWithPattern(millis: Long, format: String) =
        when (format) {
            "dd.MM.yyyy",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "HH:mm",
            "dd.MM.yyyy, HH:mm",
            "dd MMMM YYYY",
            "dd MMMM yyyy",
            "dd MMMM",
            "dd MMMM HH:mm",
            "d MMMM",
            "d MMMM YYYY",
            "yyyy-MM-dd HH:mm:ss",
            "dd MMM HH:mm",
            "dd MMM yyyy HH:mm",
            "yyyy-MM-dd HH:mm:ss z",
            "HH:mm dd.MM.yyyy",
            "yyyyMMdd_HHmmss" -> SimpleDateFormat(format, locale.value).format(Date(millis))

            else -> ""
        }

    fun formatRelativeDate(dtoTimestamp: Long): String {
        val dtoTimestampDateParts = dateParts(dtoTimestamp)
        val todayDateParts = dateParts(Calendar.getInstance().timeInMillis)

        // A time in the current calendar year shows day, short month and time. A time in any other
        // year shows day, full month and year.
        val pattern = if (dtoTimestampDateParts.year == todayDateParts.year) {
            "dd MMM HH:mm"
        } else {
            "dd MMMM yyyy"
        }

        // Every dot in the formatted text is stripped, including any that follows a short month
        // name.
        return formatWithPattern(dtoTimestamp, pattern).replace(".", "")
    }

    /** The current time in milliseconds. */
    val currentTimeMillis: Long
        get() = Calendar.getInstance().timeInMillis

    fun formatTime(timeStamp: Long): String = SimpleDateFormat("HH:mm", locale.value).format(Date(timeStamp))

    /**
     * One locale, made by RussianLocaleProvider on first use, is shared by every formatter here.
     */
    private val locale = lazy(RussianLocaleProvider)

    /** The calendar day of a time, as the chat's date headers group it. */
    fun dateParts(millis: Long): ChatDate = Companion.dateParts(millis)

    companion object {
        // Uses the default time zone; Calendar.MONTH counts from zero, so one is added to give
        // months 1 to 12.
        private fun dateParts(millis: Long): ChatDate {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = millis
            }

            return ChatDate(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            )
        }
    }
}
