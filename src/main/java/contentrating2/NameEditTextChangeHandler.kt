/*
 * Forwards name field edits as NameChanged actions. Invoke delegates to onTextChanged, and a null
 * Editable dispatches nothing.
 */
package contentrating2

import android.text.Editable

internal class NameEditTextChangeHandler(
    private val render: ContentRating2Render
) : Function1<Editable?, Unit> {
    override fun invoke(p1: Editable?) {
        onTextChanged(p1)
    }

    fun onTextChanged(editable: Editable?) {
        editable?.toString()?.let {
            render.dispatchAction(
                ContentRating2Render.Action.NameChanged(it)
            )
        }
    }
}
