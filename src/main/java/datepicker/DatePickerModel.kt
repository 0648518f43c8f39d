/*
 * Backs a year/month/day wheel date picker: it keeps a selected date between a minimum and
 * maximum, builds the string list each wheel shows, and reports changes through
 * DatePickerListener. Range, selection and visibility setters replace state and call
 * onDateChanged; selectYear, selectMonth and selectDay edit the selection, resync its millis and
 * call the matching callback. The lists are trimmed only when the selection sits on a boundary
 * year or month.
 */
package datepicker

import ru.telvolin.design.wheel.picker.date.Month2

class DatePickerModel(
    private val listener: DatePickerListener,
    private val months: Array<String>
) {

    /**
     * Offset of the first entry returned by getMonths within the full months array; only getMonths
     * updates it, so read it after that call to map a wheel position back to a month index.
     */
    var firstMonthIndex: Int = 0
        private set

    private var selectedDate: DateModel = DateModel(CalendarUtils.getTodayMillis())
    /**
     * The default range runs from 1 January 1900 to 31 December 2100.
     */
    private var minDate: DateModel = DateModel(CalendarUtils.toMillis(1900, 0, 1))
    private var maxDate: DateModel = DateModel(CalendarUtils.toMillis(2100, 11, 31))

    private var dayVisible = true
    private var monthVisible = true
    private var yearVisible = true

    var isDayVisible: Boolean
        get() = dayVisible
        set(isVisible) {
            // Only the day flag skips the callback when unchanged; the month and year setters
            // notify on every assignment.
            if (dayVisible != isVisible) {
                dayVisible = isVisible
                listener.onDateChanged()
            }
        }

    var isMonthVisible: Boolean
        get() = monthVisible
        set(isVisible) {
            monthVisible = isVisible
            listener.onDateChanged()
        }

    var isYearVisible: Boolean
        get() = yearVisible
        set(isVisible) {
            yearVisible = isVisible
            listener.onDateChanged()
        }

    fun getMaxDate(): DateModel = maxDate

    fun setMaxDate(maxDateMillis: Long) {
        maxDate = DateModel(maxDateMillis)
        listener.onDateChanged()
    }

    fun getMinDate(): DateModel = minDate

    fun setMinDate(minDateMillis: Long) {
        minDate = DateModel(minDateMillis)
        listener.onDateChanged()
    }

    fun getSelectedDate(): DateModel = selectedDate

    fun setSelectedDate(_selectedDate: Long) {
        selectedDate = DateModel(_selectedDate)
        listener.onDateChanged()
    }

    /**
     * One entry per year in the inclusive range, e.g. 2020 to 2025 gives six strings.
     */
    fun getYears(): List<String> {
        val yearsCount = maxDate.getFullYear() - minDate.getFullYear() + 1
        val items = mutableListOf<String>()

        repeat(yearsCount) {
            val title = minDate.getFullYear() + it
            items.add(title.toString())
        }
        return items
    }

    fun selectYear(year: Int) {
        selectedDate.setYear(year)

        // Month clamping runs only when the new year equals the minimum or maximum year.
        if (selectedDate.getFullYear() == minDate.getFullYear() || selectedDate.getFullYear() == maxDate.getFullYear()) {
            // E.g. with the minimum at May 2000 and the selection in March, choosing 2000 moves
            // the month to May (4). The day is not capped here, but syncTimeMillis lets
            // CalendarUtils.toMillis cap it to the month's length.
            when {
                selectedDate.getFullYear() == minDate.getFullYear() && selectedDate.getMonth() < minDate.getMonth() -> { // if selected month less than minimum month, then we need to reset that month
                    selectedDate.setMonth(minDate.getMonth())
                }
                selectedDate.getFullYear() >= maxDate.getFullYear() -> { // if selected month more than maximum month, then we need to reset that month
                    if (selectedDate.getMonth() > maxDate.getMonth()) {
                        selectedDate.setMonth(maxDate.getMonth())
                    }
                }
            }
        }
        selectedDate.syncTimeMillis()
        listener.onYearChanged()
    }

    /**
     * With the minimum at March 2020 and the maximum at October 2025, selecting 2020 yields
     * months[2..11] and sets firstMonthIndex to 2, selecting 2025 yields months[0..9], and any
     * other year yields the whole array.
     */
    fun getMonths(): List<String> {
        val count = if (selectedDate.getFullYear() == maxDate.getFullYear()) { // if selected year is max year, then the count of months must be limited
            maxDate.getMonth() + 1
        } else months.size

        firstMonthIndex =
            if (selectedDate.getFullYear() == minDate.getFullYear()) { // if selected year is min year, then the months before the minimum month are skipped
                minDate.getMonth()
            } else 0

        val monthsInternal = mutableListOf<String>()

        for (i in firstMonthIndex until count) {
            monthsInternal.add(months[i])
        }
        return monthsInternal
    }

    fun selectMonth(month: Int) {
        selectedDate.setMonth(month)
        selectedDate.syncTimeMillis()
        listener.onMonthChanged()
    }

    /**
     * Sizes the month from the listener's month and year, not from the selection, using the
     * Gregorian leap rule (2024 and 2000 give 29 February days, 1900 gives 28), and zero-pads
     * single digits.
     */
    fun getDaysOfMonth(): List<String> {
        val selectedDateMonth = listener.month
        val countDays = when (selectedDateMonth) {
            Month2.JANUARY,
            Month2.MARCH,
            Month2.MAY,
            Month2.JULY,
            Month2.AUGUST,
            Month2.OCTOBER,
            Month2.DECEMBER,
            -> 31

            Month2.FEBRUARY -> {
                if ((listener.year % 4 == 0 && listener.year % 100 != 0) || listener.year % 400 == 0) 29
                else 28
            }

            else -> 30
        }

        val daysInternal = mutableListOf<String>()
        for (i in 1..countDays) {
            if (i < 10) {
                daysInternal.add("0$i")
            } else {
                daysInternal.add(i.toString())
            }
        }
        // At the maximum month only the first maxDate day entries are kept, capped at the list
        // size, so day 10 keeps 01 to 10; at the minimum month the days before minDate's day are
        // dropped, so day 15 starts the list at 15.
        return if (isAtMaxMonth()) {
            daysInternal.subList(
                0,
                if (maxDate.getDay() >= daysInternal.size) daysInternal.size else maxDate.getDay()
            )
        } else if (isAtMinMonth()) {
            daysInternal.subList(minDate.getDay() - 1, daysInternal.size)
        } else {
            daysInternal
        }
    }

    fun selectDay(day: Int) {
        selectedDate.setDay(day)
        selectedDate.syncTimeMillis()
        listener.onDayChanged()
    }

    /**
     * Tell the caller whether the selection sits on a range boundary, where the month or day list
     * is trimmed.
     */
    val isMonthAtLimit: Boolean
        get() = isAtMinMonth() || isAtMaxMonth()
    val isYearAtLimit: Boolean
        get() = isAtMinYear() || isAtMaxYear()

    private fun isAtMinMonth(): Boolean {
        return selectedDate.getMonth() == minDate.getMonth() && isAtMinYear()
    }

    private fun isAtMaxMonth(): Boolean {
        return selectedDate.getMonth() == maxDate.getMonth() && isAtMaxYear()
    }

    private fun isAtMinYear(): Boolean {
        return selectedDate.getFullYear() == minDate.getFullYear()
    }

    private fun isAtMaxYear(): Boolean {
        return selectedDate.getFullYear() == maxDate.getFullYear()
    }

    companion object

}
