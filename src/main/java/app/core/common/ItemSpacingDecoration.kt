package app.core.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R

/** A list's rows apart: every row but the first is set off from the one above by item_spacing. */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val top = if (position > 0) view.resources.getDimensionPixelSize(R.dimen.dlcs_item_spacing) else 0
        outRect.set(0, top, 0, 0)
    }
}
