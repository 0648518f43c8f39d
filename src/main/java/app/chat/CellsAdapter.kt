/*
 * Renders contact cells in a RecyclerView. Each row inflates the cell layout and is filled from a
 * ContactCell: the phone as title, a resolved description as subtitle, and an icon on a fixed
 * background colour. The cell's own click action is attached to the row.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R

class CellsAdapter(private val cells: List<ContactCell>) : RecyclerView.Adapter<FeatureViewHolder>() {
    override fun getItemCount(): Int = cells.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        bindCell(holder, cells[position])
    }

    private fun bindCell(holder: FeatureViewHolder, item: ContactCell) {
        holder.binding.cell.apply {
            setTitle(item.phone)
            // The description is resolved against the row's context, so its text is produced at
            // bind time, not when the list is built.
            setSubtitle(item.description.resolve(holder.itemView.context))
            setLeftDrawable(item.icon)
            setLeftIconCustomBackground(ContextCompat.getColor(rootView.context, R.color.black_85_00))
            // The listener is replaced on every bind, so a recycled row runs only the click action
            // of the cell it now shows.
            setOnClickListener { item.onClick() }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeatureViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FeatureViewHolder(
            inflater.inflate(R.layout.cell, parent, false)
        )
    }
}
