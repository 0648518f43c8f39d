package app.chat

import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

internal class CenterCropWrapperDrawable(
    drawable: Drawable,
    private val leftFactor: Float,
    private val topFactor: Float,
    private val rightFactor: Float,
    private val bottomFactor: Float
) : m.a_2(drawable) {

    private val bounds = Rect()

    override fun b(dr: Drawable?) {
        setWrappedDrawable(dr)
    }

    fun setWrappedDrawable(dr: Drawable?) {
        // Disabled wrapped drawable change
        if (super.a() != null) {
            throw IllegalStateException("Drawable can not be changed")
        }
        super.b(dr)
    }

    override fun getIntrinsicHeight(): Int {
        val drawable = a()!!
        return (drawable.intrinsicHeight * (1 + topFactor + bottomFactor)).roundToInt()
    }

    override fun getIntrinsicWidth(): Int {
        val drawable = a()!!
        return (drawable.intrinsicWidth * (1 + leftFactor + rightFactor)).roundToInt()
    }

    override fun onBoundsChange(b: Rect) {
        bounds.left = b.left + (b.width().toFloat() * (leftFactor / (1 + leftFactor + rightFactor))).roundToInt()
        bounds.top = b.top + (b.height().toFloat() * (topFactor / (1 + topFactor + bottomFactor))).roundToInt()
        bounds.right = b.right - (b.width().toFloat() * (rightFactor / (1 + rightFactor + leftFactor))).roundToInt()
        bounds.bottom = b.bottom - (b.height().toFloat() * (bottomFactor / (1 + bottomFactor + topFactor))).roundToInt()
        super.onBoundsChange(bounds)
    }
}
