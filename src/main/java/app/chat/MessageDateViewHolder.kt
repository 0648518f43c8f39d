package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class MessageDateViewHolder(
    itemView: View,
    private val dateTimeHelper: DateTimeHelper
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Binds at construction, so itemView must be inflated from the MessageDate layout.
     */
    val binding = MessageDateBinding.bind(itemView)
}
