/*
 * Binds a counter cell's title, subtitle, icon, unread badge and click action to a recycled list
 * row.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: CellCounterBinding = CellCounterBinding.bind(itemView)

    /** Shows [cell]; a positive [unread] count is shown on it. */
    fun bind(cell: Cell2, unread: Int?) = with(binding.counter) {
        title = cell.title.resolve(context)
        subtitle = cell.subtitle.resolve(context)
        leftDrawable = cell.icon
        // Null, zero or negative counts clear the badge, since takeIf yields null; an unread count
        // of 3 shows as "3".
        counter = unread?.takeIf { it > 0 }?.toString()
        setOnClickListener { cell.onClick() }
    }
}
