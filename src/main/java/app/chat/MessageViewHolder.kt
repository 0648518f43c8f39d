package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MessageViewHolder(
    itemView: View,
    private val chatDateTimeHelper: DateFormatter,
    private val clickEventFlow: MutableSharedFlow<Any>,
    private val imageLoader: ChatEventListener2,
) : ItemViewHolder(itemView) {

    /**
     * Binding happens once at construction, so itemView must match ChatItemBinding2's layout.
     */
    private val binding: ChatItemBinding2 = ChatItemBinding2.bind(itemView)

}
