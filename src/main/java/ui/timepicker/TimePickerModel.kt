/*
 * Holds an hour and minute, caps each on write, and reports every stored value to the listener,
 * including current-time values set at construction.
 */
package ui.timepicker

import datepicker.CalendarUtils

class TimePickerModel(
    private val listener: TimeChangeListener,
) {

    private var hour: Int = 0
    private var minute: Int = 0

    init {

        setHour(CalendarUtils.getCurrentHour())
        setMinute(CalendarUtils.getCurrentMinute())
    }

    fun getHour() = hour

    fun getMinute() = minute

    fun setHour(value: Int) {
        // For example, 30 is stored as 23.
        hour = if (value > 23) 23 else value
        listener.onHourChanged(hour)

    }

    fun setMinute(value: Int) {
        minute = if (value > 59) 59 else value
        listener.onMinuteChanged(minute)
    }

}
