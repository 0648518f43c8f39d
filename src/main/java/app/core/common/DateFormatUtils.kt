/*
 * Extension functions print a ZonedDateTime as UTC ISO text or through a DateTimeFormatter set to
 * a chosen zone, and DateFormatUtils exposes the formatter helpers and the shared ru-RU locale as
 * object members.
 */
package app.core.common

import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The value is shifted to UTC before truncation, so 03:30:15.7 at +03:00 gives 00:30:15.
 */
fun ZonedDateTime.toUtcDateTimeString(): String {
    return withZoneSameInstant(ZoneOffset.UTC)
        .truncatedTo(ChronoUnit.SECONDS)
        .toLocalDateTime()
        .toString()
}

/**
 * The date is taken after the UTC shift, so 01:00 at +03:00 gives the previous calendar day.
 */
fun ZonedDateTime.toUtcDateString(): String {
    return withZoneSameInstant(ZoneOffset.UTC)
        .toLocalDate()
        .toString()
}

/**
 * Uses the value's own zone in place of any zone set on the formatter.
 */
fun DateTimeFormatter.formatWithZone(dateTime: ZonedDateTime): String {
    return withZone(dateTime.zone).format(dateTime)
}

/**
 * Prints in the JVM default zone, whatever zone the value carries.
 */
fun DateTimeFormatter.formatWithSystemZone(dateTime: ZonedDateTime): String {
    return withZone(ZoneId.systemDefault()).format(dateTime)
}

private val RU_LOCALE = Locale("ru", "RU")

fun getRussianLocale(): Locale {
    return RU_LOCALE
}

/** The helpers above as the review card calls them. */
object DateFormatUtils {
    @get:JvmName("russianLocale")
    val russianLocale: Locale get() = RU_LOCALE

    fun getRussianLocale(): Locale = RU_LOCALE

    fun formatWithZone(formatter: DateTimeFormatter, dateTime: ZonedDateTime): String = formatter.formatWithZone(dateTime)
    fun formatWithSystemZone(formatter: DateTimeFormatter, dateTime: ZonedDateTime): String = formatter.formatWithSystemZone(dateTime)
}
