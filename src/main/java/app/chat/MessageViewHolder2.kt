/*
 * Binds a FrameTextBinding to the item view once, at construction.
 */
package app.chat

import android.view.View

class MessageViewHolder2(
    itemView: View
) : ItemViewHolder(itemView) {
    val binding: FrameTextBinding = FrameTextBinding.bind(itemView)
}
