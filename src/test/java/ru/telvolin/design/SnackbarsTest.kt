/*
 * Builds snackbars against a FrameLayout set as the activity's content and inspects their views,
 * durations and action clicks. Two builder families are tested: Snackbars builders, configured
 * with with calls and durations in milliseconds, and Snackbar2.SnackbarBuilder, configured with
 * set calls and durations in seconds.
 */
package ru.telvolin.design

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class SnackbarsTest {
    /**
     * Each test gets a new activity and root, and the root is set as content so the snackbars have
     * a parent in a window.
     */
    private val activity = themedActivity()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun titledSnackbarShowsIconTitleAndMessage() {
        val bar = Snackbars.ErrorBuilder(root).withTitle("Ошибка").withMessage("Нет сети").build()

        val cell = bar.view
        assertEquals("Ошибка", cell.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Нет сети", cell.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.icon).visibility)
        // The error builder is given no duration, so 2000 ms is its default.
        assertEquals(2000, bar.duration)
    }

    @Test
    fun untitledPlainSnackbarHidesTitleAndIcon() {
        // withDuration takes milliseconds, and the plain builder is given no title.
        val cell = Snackbars.Builder(root).withMessage("Сохранено").withDuration(5000).build().view

        assertEquals(View.GONE, cell.findViewById<View>(R.id.title).visibility)
        assertEquals(View.GONE, cell.findViewById<View>(R.id.icon).visibility)
    }

    @Test
    fun actionSnackbarRunsItsActionAndStaysTheGivenSeconds() {
        var tapped = false
        // setDuration takes seconds here: 3 becomes a duration of 3000 ms.
        val bar = Snackbar2.SnackbarBuilder(root).setDuration(3).setMessage("Не удалось")
            .setActionText("Повторить").setActionClickListener { tapped = true }.build()

        assertEquals(3000, bar.duration)
        // The action is found by the material library's own snackbar action id.
        bar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(true, tapped)
    }
}
