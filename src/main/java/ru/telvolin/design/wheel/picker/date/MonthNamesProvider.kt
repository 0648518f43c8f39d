package ru.telvolin.design.wheel.picker.date

import ru.dortavo.mtsliveapp.R

// Reads the picker's string array resource.
internal class MonthNamesProvider(private val picker: DatePicker) : () -> Array<String> {
    override fun invoke(): Array<String> {
        // The array is read from the picker's resources on every call, with nothing cached here.
        return picker.resources.getStringArray(R.array.monthNames)
    }
}
