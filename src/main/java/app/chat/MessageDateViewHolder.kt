package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class MessageDateViewHolder(
    itemView: View,
    val dateTimeHelper: DateFormatter
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Binds at construction, so itemView must be inflated from the MessageDate layout.
     */
    val binding = MessageDateBinding.bind(itemView)
}
