// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView, served from JitPack only): an
// ImageView whose zoom the chat's image viewer sets; no pinch gestures.
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    var currentZoom: Float = 1f
        private set

    /** Shows the image at [scale] times its fitted size. */
    fun setZoom(scale: Float) {
        currentZoom = scale
        scaleX = scale
        scaleY = scale
    }
}
