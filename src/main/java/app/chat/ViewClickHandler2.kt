/*
 * A click sends a retry-upload event with this document's id to the view holder's click flow,
 * without suspending.
 */
package app.chat

import android.view.View

class ViewClickHandler(
    private val state: Document,
    private val owner: ChatViewHolder
): (View) -> Unit {
    override fun invoke(view: View) {
        owner.clickEventFlow.tryEmit(RetryUpload(state.documentId))
    }
}
