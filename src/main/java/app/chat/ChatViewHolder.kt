/*
 * List row holder for file messages that keeps a date formatter, a shared click flow and the row
 * binding.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow

class ChatViewHolder(
    itemView: View,
    val chatDateTimeHelper: DateFormatter,
    val clickEventFlow: MutableSharedFlow<Any>
) : ItemViewHolder(itemView) {

    val binding: FileMessageItemBinding = FileMessageItemBinding.bind(itemView)
}
