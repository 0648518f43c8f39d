/*
 * Applies a rating state to the name field in three steps: error styling and bottom label from
 * nameError, then text and hint by anonymity, then enabling. In anonymous mode the field is
 * cleared and disabled, so the name can only be edited when the review is not anonymous.
 */
package contentrating2

import ru.telvolin.design.EditText
import ru.telvolin.design.OperationStatus
import ru.dortavo.mtsliveapp.R

internal class NameEditStateRenderer(
    private val editText: EditText
) : suspend (ContentRating2Render.ContentRatingState) -> Unit {
    override suspend operator fun invoke(p1: ContentRating2Render.ContentRatingState) {
        val state = p1

        if (state.nameError) {
            editText.setState(OperationStatus.ERROR)
            editText.setBottomLabelText(editText.context.getString(R.string.rating_name_error))
        } else {
            editText.setState(OperationStatus.NONE)
            // Clearing the label removes any message left from an earlier error state.
            editText.setBottomLabelText("")
        }

        val displayName = state.name

        if (!state.isAnonymousReview) {
            // A null name keeps whatever text is already in the field, and a name equal to the
            // current text is not written again.
            if (displayName != null && displayName != editText.text) {
                editText.getEditText().setText(displayName)
            }
            editText.hint = editText.context.getString(R.string.rating_name_hint)
        } else {
            // The text is cleared on every anonymous state, whatever name the state holds.
            editText.getEditText().setText("")
            editText.hint = editText.context.getString(R.string.rating_anonymous_name_hint)
        }

        editText.setEnabled(!state.isAnonymousReview)
    }
}
