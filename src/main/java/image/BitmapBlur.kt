/*
 * Produces a blurred, downscaled copy of a bitmap with RenderScript's intrinsic blur, and returns
 * the untouched input if any step throws.
 */
package image

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import ru.telvolin.push.utils.Logging
import kotlin.math.roundToInt

object BitmapBlur {
    fun blur(context: Context, image: Bitmap): Bitmap {
        return try {
            // The blur runs on a copy shrunk to 40% per side, so 1000×500 becomes 400×200 and the
            // result is smaller than the input.
            val scaleRate = 0.4f
            val sourceBitmap = Bitmap.createScaledBitmap(
                image,
                (image.width * scaleRate).roundToInt(),
                (image.height * scaleRate).roundToInt(),
                false
            )
            // createBitmap(source) gives a second bitmap of the same size that receives the
            // blurred pixels from tmpOut.
            val outputBitmap: Bitmap = Bitmap.createBitmap(sourceBitmap)
            val renderScript = RenderScript.create(context)
            val scriptIntrinsicBlur: ScriptIntrinsicBlur =
                ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

            val tmpIn: Allocation = Allocation.createFromBitmap(renderScript, sourceBitmap)
            val tmpOut: Allocation = Allocation.createFromBitmap(renderScript, outputBitmap)
            scriptIntrinsicBlur.setRadius(7.5f)
            scriptIntrinsicBlur.setInput(tmpIn)
            scriptIntrinsicBlur.forEach(tmpOut)
            tmpOut.copyTo(outputBitmap)
            // The native RenderScript objects are destroyed only after the pixels are copied back,
            // because outputBitmap no longer depends on them.
            tmpIn.destroy()
            tmpOut.destroy()
            scriptIntrinsicBlur.destroy()
            renderScript.destroy()
            outputBitmap
        } catch (e: Throwable) {
            Logging.e(e)
            image
        }
    }
}
