/*
 * Draws a row of at most ten dots near the bottom of a RecyclerView after its children are drawn,
 * marking the first fully visible item. The item count comes from the supplied lambda, not from
 * the adapter. The last known position is kept between draws, so the mark stays put while no item
 * is fully visible. In lists longer than ten items, later positions are folded onto the last two
 * dots.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R.color as Colors
import ru.dortavo.mtsliveapp.R.dimen as Dimens
class DotsIndicatorDecoration(context: Context, private val getItemCount: () -> Int) :
    RecyclerView.ItemDecoration() {

    private val activeColor = ContextCompat.getColor(context, Colors.activeColor)
    private val inactiveColor = ContextCompat.getColor(context, Colors.inactiveColor)
    private val highlightColor = ContextCompat.getColor(context, Colors.highlightColor)
    private val edgeColor = ContextCompat.getColor(context, Colors.edgeColor)
    private val dotRadius: Float = context.resources.getDimensionPixelOffset(Dimens.dotRadius).toFloat()
    private val dotSpacing: Int = context.resources.getDimensionPixelOffset(Dimens.spacing)
    private val verticalOffset: Float = context.resources.getDimensionPixelOffset(Dimens.verticalOffset)
        .toFloat()
    private val dotPaint: Paint = Paint()
    /**
     * Last fully visible position seen; it is reused while a scroll leaves no item fully visible,
     * and nothing is drawn until one has been seen.
     */
    private var lastPosition: Int = RecyclerView.NO_POSITION

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val itemCount = getItemCount()
        // Empty and single-item lists get no dots.
        if (itemCount <= 1) return
        val dotAmount = minOf(10, itemCount)
        val firstCompletelyVisibleItemPosition =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION)
            lastPosition = firstCompletelyVisibleItemPosition
        val position = lastPosition
        if (position == RecyclerView.NO_POSITION) return
        // With more than ten items, positions 9 up to itemCount-2 all mark dot 8 and only the last
        // item marks dot 9; e.g. with 15 items, position 12 gives 8 and position 14 gives 9.
        val colorPosition = when {
            itemCount > 10 && position > 8 -> when {
                position < itemCount.dec() -> 8
                else -> 9
            }
            else -> position
        }
        // Circles are drawn with radius dotRadius/2, so each takes dotRadius of width; e.g. 10
        // dots, radius 8, spacing 4 gives 80 + 36 = 116.
        val dotLength = (dotAmount * dotRadius + dotSpacing * (dotAmount - 1))
        // Half the leftover width centres the row horizontally.
        val dotLeftSideMargin: Float = (parent.width.toFloat() - dotLength) / 2
        // Centre line sits one spacing plus one and a half radii above the bottom edge, then moves
        // down by verticalOffset.
        val dotsY: Float =
            parent.height - dotSpacing - dotRadius - dotRadius / 2 + verticalOffset
        val dotWidth = dotRadius + dotSpacing

        for (i in 0 until dotAmount) {
            // Dot 9, or the last dot when there are fewer items, marks the end: highlight colour
            // if it is the current dot, edge colour otherwise; other dots are active when current
            // and inactive otherwise.
            dotPaint.color = when {
                (i == 9 || i == itemCount.dec()) && i == colorPosition -> highlightColor
                i == 9 || i == itemCount.dec() -> edgeColor
                i < 9 && i == colorPosition -> activeColor
                else -> inactiveColor
            }
            // x is the dot centre: the left margin, plus i steps of dotWidth, plus half a
            // diameter.
            canvas.drawCircle(
                i * dotWidth + dotLeftSideMargin + dotRadius / 2,
                dotsY,
                dotRadius / 2,
                dotPaint
            )
        }
    }

    private companion object
}
