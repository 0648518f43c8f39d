/*
 * A View that fills its bounds with one color, drawn either as a circle or as a rounded rectangle.
 * The shape and color come from the XML attributes circle, cornerRadius and stubColor. Assigning
 * stubColor later repaints the view.
 */
package ru.telvolin.components.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import ru.dortavo.mtsliveapp.R

class StubView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    // The setter updates paint and calls invalidate, so the next onDraw uses the new color.
    var stubColor: Int = Color.WHITE
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    // Must be initialized before the init block, because assigning stubColor there runs the
    // setter, which writes to paint.
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var circle: Boolean = false
    private var cornerRadius: Float = 0f

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.StubView,
        )

        circle = typedArray.getBoolean(R.styleable.StubView_circle, false)
        // getDimensionPixelOffset truncates to whole pixels, so 4.6px becomes 4.
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.StubView_cornerRadius, 0).toFloat()
        stubColor = typedArray.getColor(R.styleable.StubView_stubColor, Color.WHITE)
        typedArray.recycle()
        paint.color = stubColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (circle) {
            // The radius is half the width, computed with integer division. A 100×60 view gives a
            // circle of radius 50 centered at (50,30), clipped at the top and bottom.
            val cx = width / 2
            val cy = height / 2
            canvas.drawCircle(
                cx.toFloat(),
                cy.toFloat(),
                cx.toFloat(),
                paint,
            )
        } else {
            // With cornerRadius 0, this fills the whole view as a plain rectangle.
            canvas.drawRoundRect(
                0F,
                0F,
                width.toFloat(),
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                paint,
            )
        }
    }
}
