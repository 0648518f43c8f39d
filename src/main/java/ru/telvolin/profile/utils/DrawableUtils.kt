package ru.telvolin.profile.utils

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * mutate() gives this drawable its own state before tinting, so other drawables that share the
 * same constant state keep their colors. DrawableUtils forwards to this extension.
 */
internal fun Drawable.tintDrawable(@ColorInt color: Int) {
    DrawableCompat.setTint(mutate(), color)
}

internal object DrawableUtils {
    fun tintDrawable(drawable: Drawable, @ColorInt color: Int) = drawable.tintDrawable(color)
}
