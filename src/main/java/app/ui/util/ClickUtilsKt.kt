/*
 * One helper rasterises a drawable into a square bitmap and wraps it as a BitmapDrawable. The
 * other replaces a view's click listener with a wrapper that drops any click arriving within one
 * second of the last accepted click.
 */
package app.ui.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

fun Drawable.resizeDrawable(resources: Resources, requiredSizePx: Int): Drawable {
    val bitmap = Bitmap.createBitmap(
        requiredSizePx,
        requiredSizePx,
        Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(bitmap)
    // This permanently changes the receiver's bounds to the square size before it is drawn into
    // the bitmap.
    setBounds(0, 0, requiredSizePx, requiredSizePx)
    draw(canvas)
    return BitmapDrawable(resources, bitmap)
}

fun View.setOnSingleClickListener(listener: View.OnClickListener?) {
    // Each call gets its own timestamp, captured by the lambda. Because it starts at zero, the
    // first click always passes.
    var lastClickTime = 0L
    val singleClickListener = View.OnClickListener { _ ->
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return@OnClickListener
        }
        lastClickTime = System.currentTimeMillis()
        // A null listener still throttles clicks but does nothing with them.
        listener?.onClick(this)
    }
    setOnClickListener(singleClickListener)
}
