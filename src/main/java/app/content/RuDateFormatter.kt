/*
 * Turns an ISO zoned timestamp string into Russian date text and joins it with an optional label.
 * The year appears only when it differs from the current year, and the time appears when
 * includeTime is set.
 */
package app.content

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private val fullDateFormat =
    DateTimeFormatter.ofPattern("d MMMM yyyy", Locale("ru", "RU"))
private val dayMonthFormat =
    DateTimeFormatter.ofPattern("d MMMM", Locale("ru", "RU"))
private val dayMonthTimeFormat =
    DateTimeFormatter.ofPattern("d MMMM, HH:mm", Locale("ru", "RU"))
private val fullDateTimeFormat =
    DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm", Locale("ru", "RU"))

fun formatTimestamp(
    dateTime: Any?,
    label: String?,
    includeTime: Boolean,
): String? {
    // With neither a date nor a label there is nothing to show.
    if (dateTime == null && label == null) return null

    // Only a String is parsed, so any other type counts as no date, and a malformed string makes
    // parse throw.
    val ts = (dateTime as? String)?.let { ZonedDateTime.parse(it) }
    if (ts != null) {
        // The current year comes from the system clock and is compared with the timestamp's own
        // year.
        val isSameYear = ZonedDateTime.now().year == ts.year
        val formatter = if (isSameYear) {
            if (includeTime) dayMonthTimeFormat else dayMonthFormat
        } else {
            if (includeTime) fullDateTimeFormat else fullDateFormat
        }
        val formattedDate = formatter
            .withZone(ts.zone)
            .format(ts)
        // With a label the result is the date, a middle dot, then the label; without one it is the
        // date alone.
        return listOfNotNull(formattedDate, label)
            .joinToString(" · ")
            .ifEmpty { null }
    }

    // Without a parsable date the label alone is returned, and it may be null.
    return label
}

/** [formatTimestamp] under the object and parameter names the recommendations use. */
object RuDateFormatter {
    fun formatTimestamp(date: Any?, venue: String?, isBackend: Boolean): String? =
        app.content.formatTimestamp(date, venue, isBackend)
}
