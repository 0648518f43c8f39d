/*
 * Mutable year/month/day triple with zero-based month, kept alongside an epoch-millisecond value.
 * Assigning timeMillis recomputes all three fields, while the individual setters change only their
 * own field until syncTimeMillis rebuilds timeMillis. Equality and hashing use only the three
 * fields, never timeMillis.
 */
package datepicker

class DateModel(
    private var year: Int = 0,
    private var month: Int = 0,
    private var day: Int = 0
) {

    /**
     * Delegates to the defaults, then assigns through the setter so the fields come from the given
     * instant.
     */
    constructor(date: Long) : this() {
        timeMillis = date
    }

    var timeMillis: Long = 0
        set(value) {
            field = value

            day = CalendarUtils.getDayOfMonth(value)
            month = CalendarUtils.getMonthOfYear(timeMillis)
            year = CalendarUtils.getYear(timeMillis)
        }

    fun getDay() = day
    fun getMonth() = month
    fun getFullYear() = year

    fun getYear() = year

    fun setDay(day: Int) {
        this.day = day
    }

    fun getDayOfMonth() = day

    fun setYear(year: Int) {
        this.year = year
    }

    fun setMonth(month: Int) {
        this.month = month
    }

    /**
     * The result goes back through the setter, so a capped day is written back: day 31 with month
     * 1 in 2023 becomes day 28.
     */
    fun syncTimeMillis() {
        timeMillis = CalendarUtils.toMillis(year, month, day)
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + day.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateModel) return false

        if (year != other.year) return false
        if (month != other.month) return false
        return day == other.day
    }

    override fun toString(): String {
        return "DateModel(year=$year, month=$month, day=$day)"
    }


}
