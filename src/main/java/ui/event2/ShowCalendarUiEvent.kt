/*
 * Opens a range date picker that begins today and blocks earlier days. It reports the chosen start
 * and end as LocalDate values to the caller. onCalendarShowed runs only when showDatePicker
 * returns true for the picker it was given.
 */
package ui.event2

import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import feed2.ScreenHost
import feed2.showDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

data object ShowCalendarUiEvent: UiEvent {
    fun showCalendar(
        dialogWrapper: ScreenHost,
        onApplyCalendarFilterClicked: (startDate: LocalDate, endDate: LocalDate) -> Unit,
        onCalendarShowed: () -> Unit
    ) {
        val contentView = dialogWrapper.showDatePicker {
            createDatePicker(onApplyCalendarFilterClicked, this)
        }

        if (contentView) {
            onCalendarShowed.invoke()
        }
    }

    private fun createDatePicker(onApplyCalendarFilterClicked: (LocalDate, LocalDate) -> Unit, it: ScreenHost): MaterialDatePicker<Pair<Long, Long>> {
        // Today's local date at midnight, read as UTC, is both the first month shown and the
        // earliest day that can be picked. This matches the picker's midnight-UTC day values.
        val currentTime = LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()

        return MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("")
            .setPositiveButtonText("Готово")
            .setNegativeButtonText("Отмена")
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(currentTime)
                    .setValidator(DateValidatorPointForward.from(currentTime))
                    .build()
            )
            .build()
            .apply { addOnPositiveButtonClickListener(onDateSelected(onApplyCalendarFilterClicked)) }
    }

    /**
     * Returns the positive-button listener that turns both ends of the chosen range into dates.
     * For example, a pick of 0 to 86400000 ms gives 1970-01-01 to 1970-01-02.
     */
    private fun onDateSelected(onApplyCalendarFilterClicked: (LocalDate, LocalDate) -> Unit) =
        { date: Pair<Long, Long> ->
            val startDate = date.first.toLocalDate()
            val endDate = date.second.toLocalDate()

            onApplyCalendarFilterClicked.invoke(startDate, endDate)
        }

    private fun Long.toLocalDate(): LocalDate {
        // Converts through UTC, matching the picker's midnight-UTC day values.
        return Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()
    }
}
