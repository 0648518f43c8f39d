/*
 * Reads or builds epoch-millisecond times through a fresh java.util.Calendar on each call, in the
 * default time zone, with zero-based months (January is 0).
 */
package datepicker

import java.util.Calendar

object CalendarUtils {

    fun getCurrentHour(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    fun getCurrentMinute(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.MINUTE)
    }

    /**
     * Returns local midnight of the current day by zeroing every time-of-day field.
     */
    fun getTodayMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun getDayOfMonth(timeStamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        return calendar[Calendar.DAY_OF_MONTH]
    }

    fun getMonthOfYear(timeStamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        return calendar[Calendar.MONTH]
    }

    fun getYear(timeStamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        return calendar[Calendar.YEAR]
    }

    /**
     * Keeps the current clock time and sets the date. The day is set to 1 first so that changing
     * year and month cannot roll over from today's day, and getActualMaximum then measures the
     * target month; e.g. toMillis(2023, 1, 31) caps the day at 28 and gives 28 February 2023.
     */
    fun toMillis(year: Int, month: Int, day: Int): Long {
        val calendar = Calendar.getInstance()

        calendar[Calendar.DATE] = 1
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DATE] = day.coerceAtMost(calendar.getActualMaximum(Calendar.DATE))
        return calendar.timeInMillis
    }
}
