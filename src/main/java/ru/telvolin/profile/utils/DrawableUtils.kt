package ru.telvolin.profile.utils

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import drawable.DrawableTinter

internal fun Drawable.tintDrawable(@ColorInt color: Int) {
    // mutate() keeps the tint off other drawables sharing the same constant state.
    DrawableTinter.tint(mutate(), color)
}
