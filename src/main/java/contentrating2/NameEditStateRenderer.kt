package contentrating2

import ru.telvolin.design.EditText
import ru.telvolin.design.U_2

class NameEditStateRenderer(
    private val editText: EditText
) : suspend (ContentRating2Render.ContentRatingState) -> Unit {
    override suspend operator fun invoke(p1: ContentRating2Render.ContentRatingState) {
        val state = p1

        if (state.nameError) {
            editText.setState(U_2.ERROR)
            editText.setBottomLabelText(editText.context.getString(AnnouncementAdapter2.nameErrorText))
        } else {
            editText.setState(U_2.NONE)
            editText.setBottomLabelText("")
        }

        val displayName = state.name

        if (!state.isAnonymousReview) {
            // Writing only differing text keeps a state that echoes the user's typing from
            // overwriting the field.
            if (displayName != null && displayName != editText.getText()) {
                editText.getEditText().setText(displayName)
            }
            editText.setHint(editText.context.getString(AnnouncementAdapter2.nameHint))
        } else {
            // Anonymous mode always clears the field, discarding any typed name.
            editText.getEditText().setText("")
            editText.setHint(editText.context.getString(AnnouncementAdapter2.anonymousNameHint))
        }

        // The field accepts edits only for non-anonymous reviews.
        editText.setEnabled(!state.isAnonymousReview)
    }
}
