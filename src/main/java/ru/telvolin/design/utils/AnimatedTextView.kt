/*
 * A text view that shrinks to 96% on press and grows back to full size on release or cancel. Each
 * change runs as a 200 ms animation on both scale axes.
 */
package ru.telvolin.design.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

open class AnimatedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private fun animateScale(view: View, scale: Float) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", scale),
            PropertyValuesHolder.ofFloat("scaleY", scale)
        ).run {
            duration = 200
            start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The normal touch handling, including clicks, still runs, but its return value is
        // ignored.
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> animateScale(this, 0.96F)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScale(this, 1F)
        }
        // Always returning true keeps this view receiving the rest of the gesture, so the release
        // or cancel that restores the scale reaches it.
        return true
    }
}
