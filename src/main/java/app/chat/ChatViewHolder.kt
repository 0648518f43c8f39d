package app.chat

import android.view.View

class ChatViewHolder(
    itemView: View,
    val chatDateTimeHelper: DateFormatter,
    val clickEventFlow: O9.x_2<*>
) : ItemViewHolder(itemView) {

    /**
     * The view is bound once, when the holder is created.
     */
    val binding: FileMessageItemBinding = FileMessageItemBinding.bind(itemView)
}
