/*
 * Robolectric tests that build the Input widget from a synthetic attribute set under the app
 * theme. They check how its text type drives phone formatting, money formatting, date and time
 * masking, label colours and the password toggle. Each test creates the widget through the input
 * helper, types into its inner editText, and reads the formatted result back from the text
 * property. The text type is passed as the enum's ordinal written as a string, because every
 * attribute value in the built set is a string.
 */
package ru.telvolin.design

import android.os.Looper
import android.text.InputType
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InputTest {
    /**
     * Wrapping the application context in the app theme lets the widget's theme attributes and
     * colour resources resolve as they would in the app.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /**
     * Each pair becomes one attribute in the set, so calling this with no pairs yields a widget
     * with only its defaults.
     */
    private fun input(vararg attrs: Pair<Int, String>) = Input(
        context,
        Robolectric.buildAttributeSet().apply { attrs.forEach { (attr, value) -> addAttribute(attr, value) } }.build(),
    )

    @Test
    fun aPhoneFieldFormatsTheNumberAfterItsPrefixAndAnErrorColoursItsLabels() {
        val input = input(
            R.attr.inputTextType to InputType2.PHONE_NUMBER.ordinal.toString(),
            R.attr.inputTopLabel to "Телефон",
            R.attr.inputBottomLabel to "Для билетов",
        )
        // A phone field shows its prefix before anything is typed.
        assertEquals("+7", input.text)

        // The whole number, prefix included, is set in one call, and the ten digits after the
        // prefix come back grouped 3-3-2-2.
        input.editText.setText("+79161234567")
        assertEquals("+7 916 123-45-67", input.text)

        // Both labels are compared with the error colour resolved to an int, so the state setter
        // must recolour the top and bottom labels alike.
        input.state = InputState.ERROR
        val error = ContextCompat.getColor(context, R.color.input_error_text)
        assertEquals(error, input.findViewById<TextView>(R.id.inputTopLabel).currentTextColor)
        assertEquals(error, input.findViewById<TextView>(R.id.inputBottomLabel).currentTextColor)
    }

    @Test
    fun aPhoneNumberPastedWithALeading8OverTheWholeFieldTakesThePrefixInstead() {
        val input = input(R.attr.inputTextType to InputType2.PHONE_NUMBER.ordinal.toString())
        // The leading 8 of an eleven-digit number stands where the prefix goes, so the result
        // matches the case typed with +7.
        input.editText.setText("89161234567")
        assertEquals("+7 916 123-45-67", input.text)
    }

    @Test
    fun aMoneyFieldGivenItsLocaleTwiceLeavesNoFormatterOnceItIsText() {
        val input = input(R.attr.inputTextType to InputType2.MONEY.ordinal.toString())
        // The same locale is set twice and the type is then switched to TEXT; the digits must come
        // back exactly as typed, with no currency formatting left over.
        input.currencyLocale = Locale.US
        input.currencyLocale = Locale.US
        input.textType = InputType2.TEXT
        input.editText.setText("12")
        assertEquals("12", input.text)
    }

    @Test
    fun dateAndTimeFieldsMaskTheirDigitsAndClampOutOfRangeParts() {
        val date = input(R.attr.inputTextType to InputType2.DATE.ordinal.toString())
        // Two digits fill only the day part, and the month and year parts keep their placeholder
        // letters.
        date.editText.setText("12")
        assertEquals("12.мм.гггг", date.text)
        // A month of 13 is clamped down to 12, while a day of 31 is kept as it is.
        date.editText.setText("31132023")
        assertEquals("31.12.2023", date.text)

        val time = input(R.attr.inputTextType to InputType2.TIME.ordinal.toString())
        // Hours of 29 are clamped to 23 and minutes of 75 to 59.
        time.editText.setText("2975")
        assertEquals("23:59", time.text)
    }

    @Test
    fun aPasswordFieldsButtonShowsAndHidesThePassword() {
        val input = input(R.attr.inputTextType to InputType2.PASSWORD.ordinal.toString())
        val button = input.findViewById<IconButton>(R.id.inputEditButton)
        // A password field starts with the text class combined with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, input.editText.inputType)

        // Before each click the main looper runs a second's worth of posted work; each click then
        // toggles the password variation bit off and back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT, input.editText.inputType)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, input.editText.inputType)
    }
}
