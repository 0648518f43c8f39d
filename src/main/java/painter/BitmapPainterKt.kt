/*
 * Builds a BitmapPainter and then sets its filter quality, which the constructor does not accept.
 * The default arguments cover the whole image.
 */
package painter

import d1.IntOffset
import d1.IntSize
import q0.FilterQuality
import q0.ImageBitmap

fun bitmapPainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = FilterQuality.Low
): BitmapPainter {
    return BitmapPainter(image, srcOffset, srcSize).also {
        it.setFilterQuality(filterQuality)
    }
}
