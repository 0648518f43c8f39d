/*
 * A RecyclerView holder for a date row. It binds the row's dateText view once at construction and
 * keeps the given DateFormatter next to that binding.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R

class MessageDateViewHolder(
    itemView: View,
    val dateTimeHelper: DateFormatter
) : RecyclerView.ViewHolder(itemView) {
    val binding = MessageDateBinding.bind(itemView)
}

/** The sticky date header's holder, over chat_date_header. */
internal typealias DateHeaderViewHolder = MessageDateViewHolder

/** The date header's one view. */
class MessageDateBinding(val root: View, val dateText: android.widget.TextView) {
    companion object {
        /**
         * If the layout has no dateText view, findViewById returns null and passing it to the
         * non-null parameter throws.
         */
        fun bind(view: View) = MessageDateBinding(view, view.findViewById(R.id.dateText))
    }
}
