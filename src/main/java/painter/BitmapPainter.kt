/*
 * Draws a region of an ImageBitmap as a Painter, stretched to whatever size the draw scope has.
 * The base Painter calls onApplyAlpha and onApplyColorFilter when those values change. Both return
 * true here, so the values are stored and handed straight to drawImage instead of going through an
 * offscreen layer. The source rectangle is checked once at construction, and its size becomes the
 * intrinsic size.
 */
package painter

import d1.IntOffset
import d1.IntSize
import d1.toSize
import p0.Size
import q0.ColorFilter
import q0.FilterQuality
import q0.ImageBitmap
import s0.DrawScope

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {
    /**
     * Changed only through setFilterQuality, which the bitmapPainter factory calls right after
     * construction.
     */
    private var filterQuality: FilterQuality = FilterQuality.Low
    private var colorFilter: ColorFilter? = null
    private var alpha2 = 1f
    /**
     * Runs during construction, after the constructor properties it reads are set, so a rectangle
     * failing the check throws IllegalArgumentException before the painter can be used.
     */
    private val validatedSize = validateSourceRect(srcOffset, srcSize)

    override fun onApplyAlpha(alpha: Float): Boolean {
        alpha2 = alpha
        return true
    }

    override fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Reports the source rectangle's size, so a 64 by 32 region gives Size(64f, 32f) whatever the
     * full image size is.
     */
    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    override fun onDraw(drawScope: DrawScope) {
        // The destination is the scope size rounded to whole pixels, so a 99.6 by 40.4 scope draws
        // into 100 by 40.
        drawScope.drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(
                width = Math.round(drawScope.size.width),
                height = Math.round(drawScope.size.height)
            ),
            alpha = alpha2,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    private fun validateSourceRect(offset: IntOffset, size: IntSize): IntSize {
        require(
            offset.x >= 0 && offset.y >= 0 && size.width >= 0 &&
                size.height >= 0 && size.width <= image.width &&
                size.height <= image.height
        ) { "Failed requirement." }
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality" +
            ")"
    }
}
