package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for a counter cell, bound through CellCounterBinding.
 */
internal class ItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: CellCounterBinding = CellCounterBinding.bind(itemView)
}
