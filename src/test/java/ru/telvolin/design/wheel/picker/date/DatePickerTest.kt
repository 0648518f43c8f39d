/*
 * Tests DatePicker's clamping of out-of-range days and the day wheel's length per month, and that
 * a looping WheelView with no items settles without failing. Wheels are reached by child position
 * inside the picker. A wheel change is simulated by setting the selection and then calling the
 * wheel's listener by hand.
 */
package ru.telvolin.design.wheel.picker.date

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import items.TextItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.wheel.view.WheelView
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DatePickerTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /**
     * Each child of the picker is a container with its wheel at index 0; index 0 holds the days
     * and index 1 the months.
     */
    private fun DatePicker.wheel(index: Int) = (getChildAt(index) as ViewGroup).getChildAt(0) as WheelView

    /**
     * Calendar months are zero-based, so February is 1.
     */
    private fun Calendar.ymd() = Triple(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))

    @Test
    fun theWheelsYieldTheChosenDateAndTheDayWheelFollowsTheMonthsLength() {
        val picker = DatePicker(context)
        // 2024 is a leap year, so day 31 of February is clamped to 29.
        picker.setDate(2024, Calendar.FEBRUARY, 31)
        assertEquals(Triple(2024, Calendar.FEBRUARY, 29), picker.date.ymd())
        // Only TextItem rows are counted, so any other item types in the wheel are excluded from
        // the day count.
        assertEquals(29, picker.wheel(0).items.count { it is TextItem })
        assertEquals("Февраль", picker.wheel(1).getSelectedItem())

        var changed: Calendar? = null
        picker.onDateChanged = { changed = it }
        val months = picker.wheel(1)
        months.setSelection("Апрель")
        // The wheel settles on the row and tells its listener, as after a finger's swipe.
        months.onWheelViewListener!!.onItemSelected(months.selectedWheelIndex, months.items[months.selectedWheelIndex])

        // Moving to April keeps day 29, because April has 30 days, and the day wheel grows to 30
        // rows.
        assertEquals(Triple(2024, Calendar.APRIL, 29), changed?.ymd())
        assertEquals(30, picker.wheel(0).items.count { it is TextItem })
    }

    @Test
    fun anEmptyLoopingWheelBuildsAndSettlesAfterATouch() {
        // Looping is turned on before the empty list is set, which is the case under test.
        val wheel = WheelView(context).apply { isLooping = true }
        wheel.items = mutableListOf()
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(wheel)
        // What a finger's lift starts: the wheel checks its scroll again 50 ms later.
        wheel.scheduleSettle()
        // Running 100 ms of looper time covers the 50 ms delay of the scheduled check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // With no items, the selected item is an empty string.
        assertEquals("", wheel.getSelectedItem())
    }
}
