/*
 * Both helpers draw the receiver into a new ARGB_8888 bitmap and return it. The first renders a
 * drawable at the given size. The second masks a bitmap copy to rounded corners.
 */
package app.ui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

fun Drawable.drawToBitmap(width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // This changes the drawable's own bounds, and they stay changed after the call, so later draws
    // of the same drawable use width by height.
    setBounds(0, 0, width, height)
    draw(canvas)
    return bitmap
}

fun Bitmap.roundCorners(cornerRadius: Int): Bitmap {
    val output = Bitmap.createBitmap(
        /* width = */ width,
        /* height = */ height,
        /* config = */ Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(output)

    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    val rectF = RectF(rect)

    paint.isAntiAlias = true
    // The anti-aliased rounded rectangle must be drawn first, because it is the mask that the next
    // draw is clipped against.
    canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

    // SRC_IN keeps source pixels only where the mask is opaque, so the corners outside the radius
    // stay transparent in the output.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)

    return output
}
