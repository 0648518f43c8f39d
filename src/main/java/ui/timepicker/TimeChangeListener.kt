/*
 * Callbacks through which TimePickerModel reports each hour or minute it stores.
 */
package ui.timepicker

interface TimeChangeListener {
    fun onHourChanged(hour: Int)
    fun onMinuteChanged(minute: Int)
}
