/*
 * Draws a 1dp divider between RecyclerView rows: getItemOffsets reserves 1dp above each row after
 * the first, and onDrawOver paints into that gap with a colour resolved once from
 * PromotionAdapter2.dividerColor at construction.
 */
package ui.provider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.PromotionAdapter2
import util.dpToPx

internal class DividerItemDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint =
        Paint().apply {
            color = ContextCompat.getColor(
                context,
                PromotionAdapter2.dividerColor
            )
        }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(
            outRect,
            view,
            parent,
            state
        )
        // Position 0 gets no gap, and so does a view whose adapter position is
        // RecyclerView.NO_POSITION (-1).
        if (parent.getChildAdapterPosition(view) < 1) {
            return
        }

        outRect.top = view.dpToPx(1)
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(
            c,
            parent,
            state
        )
        // A 1dp line above every child but the first item, inset 52dp from its left edge.
        for (i in 0 until parent.childCount) {
            val childAt = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(childAt) < 1) continue
            // Covers exactly the 1dp band above the row's top that getItemOffsets reserved, so the
            // line sits in the gap and does not overlap the row's own content.
            c.drawRect(
                childAt.left.toFloat() + childAt.dpToPx(52),
                childAt.top.toFloat() - childAt.dpToPx(1),
                childAt.right.toFloat(),
                childAt.top.toFloat(),
                dividerPaint
            )
        }
    }
}
