/*
 * Holds a text message row: binds the item view once at creation and keeps the formatter, click
 * flow and image loader.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MessageViewHolder(
    itemView: View,
    val chatDateTimeHelper: DateFormatter,
    val clickEventFlow: MutableSharedFlow<Any>,
    val imageLoader: ChatEventListener2,
) : ItemViewHolder(itemView) {

    val binding: ChatItemBinding2 = ChatItemBinding2.bind(itemView)

}
