/*
 * Checks the design EditText and Textarea. The field() helper builds each field from string
 * attributes and sets it as the activity's content, so it is attached to a window. The tests cover
 * how attributes set the labels and state, how the views are rebuilt when the style changes, the
 * clear icon, phone and date formatting, and the Textarea's three-line height.
 */
package ru.telvolin.design

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class EditTextTest {
    /**
     * themedActivity supplies the host activity that field() attaches each field to.
     */
    private val activity = themedActivity()

    private fun field(vararg attrs: Pair<Int, String>): EditText {
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { (attr, value) -> set.addAttribute(attr, value) }
        return EditText(activity, set.build()).also { activity.setContentView(it) }
    }

    @Test
    fun labelsStatesAndStyleFollowTheAttributes() {
        val field = field(
            R.attr.editTextTopLabelText to "Имя",
            R.attr.editTextHint to "Как вас зовут",
            R.attr.editTextInputStyle to CellType.CELL.ordinal.toString(),
        )
        // Taken before the style switch; the text typed into it below must reach the rebuilt
        // views.
        val inner = field.getEditText()
        // An enabled cell shows its top label as the floating hint.
        assertEquals("Имя", field.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayout).hint.toString())

        field.bottomLabelText = "Обязательное поле"
        field.state = OperationStatus.ERROR
        // ERROR colours the bottom label with label_error and sets a state icon.
        assertEquals(activity.getColor(R.color.label_error), field.findViewById<android.widget.TextView>(R.id.bottomLabel).currentTextColor)
        assertTrue(field.findViewById<android.widget.ImageView>(R.id.stateIcon).drawable != null)

        // Switching the style rebuilds the views and keeps the text typed so far.
        inner.setText("Анна")
        field.inputStyle = CellType.FIELD
        assertEquals("Анна", field.text)
        // The FIELD style has no input layout and shows the top label as its own TextView.
        assertTrue(field.findViewById<View>(R.id.inputLayout) == null)
        assertEquals("Имя", field.findViewById<android.widget.TextView>(R.id.topLabel).text.toString())
        // Runs the work queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingTheStateWhileTypingKeepsTheClearIcon() {
        val field = field()
        field.getEditText().requestFocus()
        field.getEditText().setText("Анна")
        // Setting the state while focused and holding text leaves the clear icon showing.
        field.setState(OperationStatus.NONE)
        assertEquals(View.VISIBLE, field.getClearIcon().visibility)
    }

    @Test
    fun phoneAndDateFieldsFormatWhatIsTyped() {
        val phone = field(R.attr.editTextInputType to InputType.PHONE_NUMBER.ordinal.toString())
        phone.getEditText().setText("9")
        // The phone formatter puts "+7 " before the first digit typed: "9" becomes "+7 9".
        assertEquals("+7 9", phone.text)

        val date = field(R.attr.editTextInputType to InputType.DATE.ordinal.toString())
        date.getEditText().setText("31022024")
        // "31022024" comes out as 29.02.2024, the day set to the last day of February 2024.
        assertEquals("29.02.2024", date.text)

        val area = Textarea(activity, Robolectric.buildAttributeSet().build())
        // The Textarea checks below run only after the main looper has been drained.
        ShadowLooper.idleMainLooper()
        assertTrue(area.multilined)
        assertEquals(3, area.editText.minLines)
        // The height is three times input_height_large: at 56 px that would be 168 px.
        assertEquals(3 * activity.resources.getDimensionPixelSize(R.dimen.input_height_large), area.editText.layoutParams.height)
        // Shown (each attach applies its configuration again), it keeps three lines' height.
        activity.setContentView(area)
        assertEquals(3 * activity.resources.getDimensionPixelSize(R.dimen.input_height_large), area.editText.layoutParams.height)
    }
}
