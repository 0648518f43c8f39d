/*
 * Computes per-item offsets for a GridLayoutManager grid. Horizontal gaps are split between
 * neighbouring columns according to each column's index. Vertical gaps use the fixed spacing. With
 * autoSpacing on, the horizontal gap is recomputed from the layout width and the item's width on
 * each call, and the result is stored back into the field.
 */
package ru.telvolin.profile.ui.allApps.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val spacing: Int,
    private var horizontalSpacing: Int = 0,
    private val includeEdge: Boolean = false,
    private val autoSpacing: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This cast throws if the RecyclerView uses any other layout manager.
        val lm = parent.layoutManager as GridLayoutManager

        val position = parent.getChildAdapterPosition(view)
        // This assumes every item occupies one span: position 7 in 3 columns is column 1.
        val column = position % lm.spanCount
        val layoutWidth = parent.layoutManager?.width ?: 0

        // spread the width left over by the cells evenly between the columns
        if (layoutWidth > 0 && autoSpacing && lm.spanCount > 1) {
            val cellWidth = view.layoutParams.width
            // Example: a width of 1000 with 3 cells of 300 leaves 100 to spread over 2 gaps, so
            // each gap is 50. The value overwrites horizontalSpacing for all later calls.
            horizontalSpacing = (layoutWidth - lm.spanCount * cellWidth) / (lm.spanCount - 1)
        }

        // With includeEdge, the outer edges also get gaps, every row gets bottom spacing, and only
        // the first row gets top spacing. Otherwise, only rows after the first get top spacing and
        // the outer edges stay flush. For example, a gap of 50 over 3 columns gives column 0 a
        // right offset of 34 and column 1 a left offset of 16, which together make 50.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = horizontalSpacing - column * horizontalSpacing / lm.spanCount
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * horizontalSpacing / lm.spanCount
            // top edge
            if (position < lm.spanCount) {
                outRect.top = spacing
            }
            // item bottom
            outRect.bottom = spacing
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * horizontalSpacing / lm.spanCount
            // spacing - (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / lm.spanCount
            // item top
            if (position >= lm.spanCount) {
                outRect.top = spacing
            }
        }
    }
}
