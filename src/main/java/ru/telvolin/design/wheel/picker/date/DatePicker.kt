package ru.telvolin.design.wheel.picker.date

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import items.Item
import items.TextItem
import ru.telvolin.design.wheel.view.WheelView
import java.util.Calendar

/**
 * The design system's date picker: a day, a month and a year wheel ([WheelView]) in a row, the
 * months named by [MonthNamesProvider]. The day wheel offers as many days as the chosen month has,
 * and [date] is read back from what the three wheels select.
 */
class DatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val monthNames: () -> Array<String> = MonthNamesProvider(this)
    private val dayWheel = WheelView(context)
    private val monthWheel = WheelView(context)
    private val yearWheel = WheelView(context)
    private var year = 0
    private var month = 0
    private var day = 1

    /** The years the year wheel offers. */
    var years: IntRange = 1900..Calendar.getInstance().get(Calendar.YEAR)
        set(value) {
            field = value
            yearWheel.items = value.map { TextItem(it.toString()) }.toMutableList()
            setDate(year.coerceIn(value), month, day)
        }

    /** Called with the new date whenever a wheel settles on another row. */
    var onDateChanged: ((Calendar) -> Unit)? = null

    val date: Calendar
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month, day)
        }

    init {
        orientation = HORIZONTAL
        listOf(dayWheel, monthWheel, yearWheel).forEach { wheel ->
            // Each wheel sizes itself as a full-width LinearLayout child, so each gets a column.
            val column = LinearLayout(context).apply { addView(wheel) }
            addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            wheel.onWheelViewListener = object : WheelView.OnWheelViewListener {
                override fun onItemSelected(selectedIndex: Int, item: Item) = onWheelSelected()
            }
        }
        monthWheel.items = monthNames().map { TextItem(it) }.toMutableList()
        years = years
        val today = Calendar.getInstance()
        setDate(today.get(Calendar.YEAR).coerceIn(years), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
    }

    /** Selects a date; a day past the month's end becomes its last day. [month] counts from 0. */
    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        fillDays()
        this.day = day.coerceIn(1, daysInMonth())
        yearWheel.setSelection(year.toString())
        monthWheel.setSelection(month)
        dayWheel.setSelection(this.day - 1)
    }

    private fun onWheelSelected() {
        year = yearWheel.getSelectedItem().toIntOrNull() ?: year
        month = monthNames().indexOf(monthWheel.getSelectedItem()).takeIf { it >= 0 } ?: month
        val selectedDay = dayWheel.getSelectedItem().toIntOrNull() ?: day
        if (dayWheel.items.count { it is TextItem } != daysInMonth()) {
            fillDays()
        }
        day = selectedDay.coerceIn(1, daysInMonth())
        dayWheel.setSelection(day - 1)
        onDateChanged?.invoke(date)
    }

    private fun fillDays() {
        dayWheel.items = (1..daysInMonth()).map { TextItem(it.toString()) }.toMutableList()
    }

    private fun daysInMonth(): Int = Calendar.getInstance().apply {
        clear()
        set(year, month, 1)
    }.getActualMaximum(Calendar.DAY_OF_MONTH)
}
