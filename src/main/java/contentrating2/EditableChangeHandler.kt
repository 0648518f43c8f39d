/*
 * Turns edited review text into a ReviewTextChanged action on the render, with invoke simply
 * delegating to onTextChanged.
 */
package contentrating2

import android.text.Editable

internal class EditableChangeHandler(
    private val render: ContentRating2Render
) : Function1<Editable?, Unit> {
    override fun invoke(p1: Editable?) {
        onTextChanged(p1)
    }

    fun onTextChanged(editable: Editable?) {
        // A null Editable dispatches nothing, while an empty one still dispatches an empty string.
        editable?.toString()?.let {
            render.dispatchAction(
                ContentRating2Render.Action.ReviewTextChanged(it)
            )
        }
    }
}
