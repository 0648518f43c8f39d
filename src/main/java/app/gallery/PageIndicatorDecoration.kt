/*
 * Draws a row of page-indicator dots over a RecyclerView with a LinearLayoutManager, centred
 * horizontally near its bottom edge, with the current item's dot in a highlight colour. Colours
 * and sizes are resolved once at construction. The item count is read from the supplied lambda on
 * each draw, and the chosen index is kept between draws.
 */
package app.gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.media.ButtonType
import app.media.ContentRating2Render
import kotlin.math.min

class PageIndicatorDecoration(
    context: Context,
    private val getItemCount: () -> Int
) : RecyclerView.ItemDecoration() {

    private val selectedColor =
        ContextCompat.getColor(context, ButtonType.indicatorSelected)
    private val otherColor =
        ContextCompat.getColor(context, ButtonType.indicatorDefault)
    private val circleSize =
        context.resources.getDimensionPixelSize(ContentRating2Render.indicatorSize)
    private val spacing =
        context.resources.getDimensionPixelSize(ContentRating2Render.indicatorSpacing)
    private val paint = Paint()
    /**
     * Last highlighted index. It is kept across draws, so while no item is fully visible (as
     * mid-scroll) the previous dot stays highlighted.
     */
    private var selectedIndex: Int = NO_POSITION

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val manager = (parent.layoutManager as? LinearLayoutManager) ?: return
        val count = getItemCount()
        if (count <= 1) {
            return
        }
        val circles = min(MAX_CIRCLES, count)
        val pos = manager.findFirstCompletelyVisibleItemPosition()
        if (pos != NO_POSITION) {
            // Wraps positions past the count: with count 3, position 7 gives index 1.
            selectedIndex = pos % count
        }
        if (selectedIndex == NO_POSITION) {
            return
        }
        // Positions beyond the last dot keep the last dot highlighted
        val selected = if (selectedIndex < MAX_CIRCLES) selectedIndex else MAX_CIRCLES - 1
        // Row width: three 8px dots with 4px spacing give 3*8 + 2*4 = 32px, which is then centred
        // by halving the leftover parent width.
        val width = circleSize * circles + (circles - 1) * spacing
        val start = (parent.width - width) / 2F
        // Vertical centre of the dots, placed one spacing plus one and a half dot sizes up from
        // the bottom edge.
        val top = parent.height - spacing - circleSize - circleSize / 2F
        for (i in 0 until circles) {
            paint.color = if (i == selected) selectedColor else otherColor
            val left = i * (circleSize + spacing) + start
            canvas.drawCircle(left + circleSize / 2, top, circleSize / 2F, paint)
        }
    }

    companion object {
        private const val MAX_CIRCLES = 10
    }
}
