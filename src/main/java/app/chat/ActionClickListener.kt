/*
 * On click, emits a RetryUpload event carrying the image message's id into the holder's click
 * flow.
 */
package app.chat

import android.view.View

internal class ActionClickListener(private val host: ImageMessage, private val holder: MessageViewHolder): (View) -> Unit {
    override fun invoke(view: View) {
        holder.clickEventFlow.tryEmit(RetryUpload(host.id))
    }
}
