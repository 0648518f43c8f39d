package app.chat

import android.graphics.drawable.Drawable
import android.view.ViewGroup

/** Sets a background on a ViewGroup and clips it to an outline. */
internal object ViewOutlineUtils {

    fun applyClippedBackground(group: ViewGroup, drawable: Drawable) {
        group.background = drawable
        // Clips the background and children to the rounded outline set on the next line.
        group.clipToOutline = true
        group.outlineProvider = RoundedOutlineProvider(20)
    }

}

/** The rows' call: this group's background set to [drawable], clipped to its outline. */
internal fun ViewGroup.applyClippedBackground(drawable: Drawable) = ViewOutlineUtils.applyClippedBackground(this, drawable)

/** A line of a laid-out text, by its width: the widest line of a message decides its bubble. */
internal class LineWidthProvider(private val layout: android.text.StaticLayout) : (Int) -> Float {
    override fun invoke(line: Int): Float = layout.getLineWidth(line)
}

internal typealias LineWidthFunction = LineWidthProvider
