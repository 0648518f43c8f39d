package app.chat

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal class CenterCropDrawableFactory(
    private val drawableHolder: DrawableTargetWrapper
) : () -> Drawable? {

    override fun invoke(): Drawable? {
        val containerView = drawableHolder.target.view
        var placeholder: Drawable? = drawableHolder.target.placeholder?.mutate()
        val drawable = drawableHolder.result.drawable
        if (placeholder != null && drawable != null && containerView is ImageView && containerView.scaleType == ImageView.ScaleType.CENTER_CROP) {
            val drawableAspectRatio: Float = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
            val placeholderAspectRatio: Float = placeholder.intrinsicWidth.toFloat() / placeholder.intrinsicHeight.toFloat()
            val scaleX = drawableAspectRatio / placeholderAspectRatio
            val left = if (scaleX > 1) (scaleX - 1) / 2 else 0f
            val right = if (scaleX < 1) (1 / scaleX - 1) / 2 else 0f
            if (left > 0 || right > 0) {
                placeholder = CenterCropWrapperDrawable(placeholder, left, right, left, right)
            }
        }
        return placeholder
    }
}
