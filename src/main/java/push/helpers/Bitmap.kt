/*
 * Bitmap extensions that blur an image or mask it to rounded shapes. Each masking function draws a
 * shape on a transparent ARGB_8888 canvas and then draws the source with SRC_IN, so source pixels
 * survive only where the shape was painted.
 */
package push.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import image.BitmapBlur
import kotlin.math.min

/**
 * Passes the bitmap and context to BitmapBlur.blur and returns its result.
 */
fun Bitmap.processWithContext(context: Context): Bitmap {
    return BitmapBlur.blur(context, this)
}

fun Bitmap.roundCorners(radius: Float): Bitmap {
    // The output is square on the shorter side. For example, a 200x100 bitmap gives a 100x100
    // output, and the same rect used as the source region takes the left 100 pixels.
    val sideLength = min(this.width, this.height)
    val roundOutput = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888)
    val rect = Rect(0, 0, sideLength, sideLength)

    val mask = Paint().apply { isAntiAlias = true }

    Canvas(roundOutput).apply {
        drawARGB(0, 0, 0, 0)
        drawPath(Path().apply {
            // Eight values give an x and a y radius for each of the four corners, so every corner
            // gets the same circular rounding.
            addRoundRect(
                RectF(rect),
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius
                ),
                Path.Direction.CW
            )
        }, mask)
        // The mode is switched only after the path is drawn, so the path itself is painted
        // normally and acts as the mask.
        mask.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        drawBitmap(this@roundCorners, rect, rect, mask)
    }

    return roundOutput
}

fun Bitmap.asRounded(): Bitmap {
    val output: Bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val rect = Rect(0, 0, this.width, this.height)

    val mask = Paint().apply {
        isAntiAlias = true
    }
    val canvas = Canvas(output)
    canvas.apply {
        drawARGB(0, 0, 0, 0)
        // The circle's radius is half the width. On a bitmap wider than it is tall, the circle
        // overflows the top and bottom edges and the result is not fully circular.
        drawCircle(
            this.width / 2f,
            this.height / 2f,
            this.width / 2f,
            mask
        )
        mask.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        drawBitmap(this@asRounded, rect, rect, mask)
    }

    return output
}

/**
 * Produces exactly the same output as asRounded.
 */
fun Bitmap.asCircle(): Bitmap = asRounded()
