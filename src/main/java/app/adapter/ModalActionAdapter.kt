/*
 * Binds a fixed list of items to MTSCell rows that are built in code at full width and wrap
 * height. A tap on a row sends the item bound to that row to the listener.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.ModalActionItem
import ru.telvolin.design.cells.MTSCell

/** Shows modal action items as design cells and reports the tapped one to [listener]. */
class ModalActionAdapter(
    private val items: List<ModalActionItem>,
    private val listener: ModalActionListener,
) : RecyclerView.Adapter<ModalActionAdapter.ViewHolder>() {

    fun interface ModalActionListener {
        fun onItemSelected(item: ModalActionItem)
    }

    class ViewHolder(val cell: MTSCell) : RecyclerView.ViewHolder(cell) {
        /**
         * The left content of the cell as it was built, captured once per holder so that each bind
         * can reset a recycled cell to it.
         */
        val defaultLeftContentType = cell.leftContentType
        val defaultLeftDrawable = cell.leftDrawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        MTSCell(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.cell) {
            title = item.title
            // The reset comes first because a recycled cell may still show an earlier item's left
            // content. Without it, an item with no leftCellContentData would inherit that content.
            leftContentType = holder.defaultLeftContentType
            leftDrawable = holder.defaultLeftDrawable
            item.leftCellContentData?.let { left ->
                leftContentType = left.leftContentType
                // A null drawable keeps the default drawable, even though the content type still
                // changes.
                left.leftDrawable?.let { leftDrawable = it }
            }
            setOnClickListener { listener.onItemSelected(item) }
        }
    }
}
