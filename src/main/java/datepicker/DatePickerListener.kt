/*
 * Receives DatePickerModel change callbacks and supplies the year and month used to count days.
 */
package datepicker

import ru.telvolin.design.wheel.picker.date.Month2

interface DatePickerListener {

    fun onYearChanged()

    fun onMonthChanged()

    fun onDateChanged()

    fun onDayChanged()

    val year: Int
    val month: Month2
}
