package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ViewHolder] subclass that serves as the base class for view holders
 * in the chat RecyclerView.
 */
abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
