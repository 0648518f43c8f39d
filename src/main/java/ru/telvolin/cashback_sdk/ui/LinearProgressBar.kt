/*
 * Bar view that paints its full bounds in a background color, then paints a left-aligned part in a
 * progress color. The width of that part follows progress. Both colors are read once from style
 * attributes at construction, with gray and red as defaults. Assigning progress triggers a redraw.
 */
package ru.telvolin.cashback_sdk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import ru.dortavo.mtsliveapp.R

/**
 * The AttributeSet is non-null, so the view has no constructor for creation from code alone.
 */
public class LinearProgressBar(context: Context, private val attributes: AttributeSet) : View(context, attributes) {

    public var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val progressRect = Rect()
    private val backgroundRect = Rect()

    private val progressPaint = Paint()
    private val backgroundPaint = Paint()

    init {
        applyStyleAttributes()
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyStyleAttributes() {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attributes,
            R.styleable.LinearProgressBar,
            0,
            0
        )

        val backgroundColor = typedArray.getColor(
            R.styleable.LinearProgressBar_cashbackBackgroundColor,
            Color.GRAY
        )

        val progressColor = typedArray.getColor(
            R.styleable.LinearProgressBar_cashbackProgressColor,
            Color.RED
        )

        typedArray.recycle()

        backgroundPaint.color = backgroundColor
        progressPaint.color = progressColor
    }

    override fun onDraw(canvas: Canvas) {
        // The rects are reused fields, refreshed from the current size on each draw, so onDraw
        // allocates nothing.
        backgroundRect.top = 0
        backgroundRect.bottom = height
        backgroundRect.left = 0
        backgroundRect.right = width

        canvas.drawRect(backgroundRect, backgroundPaint)

        progressRect.top = 0
        progressRect.bottom = height
        progressRect.left = 0
        // progress is taken as a fraction of the width: 0.25 on a 200 px view gives right = 50;
        // the value is not clamped here.
        progressRect.right = (width * progress).toInt()

        canvas.drawRect(progressRect, progressPaint)
    }
}
