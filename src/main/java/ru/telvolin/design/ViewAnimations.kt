/*
 * Spins a view one full turn per second around its center and repeats until the animation is
 * cleared or replaced.
 */
package ru.telvolin.design

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

internal fun View.startRotation() {
    RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }.also {
        startAnimation(it)
    }
}
