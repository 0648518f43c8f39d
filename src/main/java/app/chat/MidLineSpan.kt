/*
 * Span that takes no width of its own and strokes a horizontal line across the full canvas at the
 * middle of the text line.
 */
package app.chat

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class MidLineSpan : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        // Integer division, so top 10 and bottom 25 give a middle of 17.
        val middle = ((top + bottom) / 2).toFloat()
        canvas.drawLine(0f, middle, canvas.width.toFloat(), middle, paint)
    }

    /**
     * Zero width keeps the replaced characters from taking space in layout.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = 0
}
