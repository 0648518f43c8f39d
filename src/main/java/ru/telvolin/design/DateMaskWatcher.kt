package ru.telvolin.design

import android.text.Editable
import android.text.TextWatcher
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Formats a date field as it is typed: digits fill the mask (for example ддммгггг) and come out as
 * dd.mm.yyyy; once the date is whole, the month is kept within 1..12, the year within 1900..2100
 * and the day within that month. [current] holds the last text written, shared with the field.
 */
internal class DateMaskWatcher(
    private val current: Ref.ObjectRef<String>,
    private val mask: String,
    private val calendar: Calendar,
    private val parts: EditTextCellParts,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString() ?: return
        if (text == current.element) return
        var clean = text.filter { it.isDigit() }
        val cleanCurrent = current.element.filter { it.isDigit() }
        // The cursor goes after the digits typed, one place further for each dot before it.
        var selection = clean.length + (2..clean.length step 2).count()
        if (clean == cleanCurrent) selection--
        if (clean.length < mask.length) {
            clean += mask.substring(clean.length)
        } else {
            var day = clean.substring(0, 2).toInt()
            var month = clean.substring(2, 4).toInt().coerceIn(1, 12)
            val year = clean.substring(4, 8).toInt().coerceIn(1900, 2100)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.YEAR, year)
            day = day.coerceIn(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            clean = String.format("%02d%02d%04d", day, month, year)
        }
        val formatted = "${clean.substring(0, 2)}.${clean.substring(2, 4)}.${clean.substring(4, 8)}"
        current.element = formatted
        parts.editText.setText(formatted)
        parts.editText.setSelection(selection.coerceIn(0, formatted.length))
    }
}
