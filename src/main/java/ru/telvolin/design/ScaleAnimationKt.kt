package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Runs a scale animation on the view.
 *
 * @param ratio target scale factor for both axes
 */
fun View.scaleView(ratio: Float) {
    runScaleAnimation(ratio)
}

/** The same, with the view as an argument (SwipeableButton's thumb). */
@JvmName("scaleViewOf")
fun scaleView(view: View, ratio: Float) = view.scaleView(ratio)

private fun View.runScaleAnimation(ratio: Float) {
    // Animates both axes over 500 ms from the current scale to ratio. For example, a ratio of 1f
    // returns the view to normal size.
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", ratio),
        PropertyValuesHolder.ofFloat("scaleY", ratio)
    ).apply {
        duration = 500L
    }.start()
}
