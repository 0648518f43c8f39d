/*
 * Holds a list row and its FrameLayoutCellBinding, bound once at construction.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = FrameLayoutCellBinding.bind(itemView)
}
