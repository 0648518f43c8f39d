/*
 * Checks the design Button's height, text colour, disabled look and loader. The button and its
 * label are fields, so JUnit creates a fresh pair for each test and no state carries over between
 * tests.
 */
package ru.telvolin.design

import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class ButtonTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val button = Button(context)
    /**
     * The label is looked up once; the tests then check it after each change of state.
     */
    private val label = button.findViewById<TextView>(R.id.textView)

    @Test
    fun heightTypeAndTextShapeTheButton() {
        button.heightState = ButtonHeight.MEDIUM
        button.typeState = ButtonVariant2.SECONDARY_NEGATIVE
        button.buttonText = "Купить"
        // UNSPECIFIED as the whole spec means no limit, so the height measured is the button's
        // own.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val density = context.resources.displayMetrics.density
        // MEDIUM measures 44dp: at density 2.0 that is 88 px, and toInt truncates any fraction.
        assertEquals((44 * density).toInt(), button.measuredHeight)
        assertEquals("Купить", label.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.ColorButtonSecondaryNegativeIcon), label.currentTextColor)
    }

    @Test
    fun disabledButtonTakesTheDisabledColours() {
        button.isEnabled = false

        // Disabling also drops the alpha to 0.6.
        assertEquals(0.6f, button.alpha)
        assertEquals(ContextCompat.getColor(context, R.color.disabledText), label.currentTextColor)
        assertEquals(
            ContextCompat.getColor(context, R.color.disabledBackground),
            (button.background as GradientDrawable).color?.defaultColor
        )
    }

    @Test
    fun loaderReplacesTextUntilHidden() {
        button.showLoader()
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, button.findViewById<View>(R.id.textContainer).visibility)
        // Showing the loader also disables the button, so it cannot be tapped while loading.
        assertFalse(button.isEnabled)

        button.hideLoader()
        assertEquals(View.GONE, button.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.textContainer).visibility)
    }
}
