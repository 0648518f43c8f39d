/*
 * Inflates the review form layouts in a themed activity and checks that the generated bindings
 * expose the views they use, including two separate copies of the options layout in the feedback
 * form.
 */
package app.ui.bindings

import android.view.LayoutInflater
import app.ui.form.FormBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class FormBindingsTest {
    private val inflater = LayoutInflater.from(themedActivity())

    @Test
    fun reviewFormsOpenWithEveryViewTheirBindingsNeed() {
        val form = FormBinding.inflate(inflater, null, false)
        // The form's root and its content layout are the same view.
        assertEquals(form.root, form.contentLayout)

        val feedback = FeedbackFormBinding.bind(inflater.inflate(R.layout.feedback_form, null, false))
        // Each question block is its own copy of the options layout.
        feedback.secondOptionBlock.radioButton10.performClick()
        // Only the second block's group becomes checked; RadioGroup reports -1 when nothing is
        // checked, as in the first block.
        assertEquals(R.id.radioButton10, feedback.secondOptionBlock.radioGroup.checkedRadioButtonId)
        assertEquals(-1, feedback.firstOptionBlock.radioGroup.checkedRadioButtonId)
    }
}
