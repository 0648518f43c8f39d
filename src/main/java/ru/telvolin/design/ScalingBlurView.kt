/*
 * Gives BlurView press feedback: each touch goes to the base class first, then a press shrinks the
 * view and a release or cancel animates it back to full size.
 */
package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep as e_2
import ru.telvolin.design.blur.BlurView

/**
 * Base scaling blur view that adds "pressed" view state processing.
 */
open class ScalingBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BlurView(context, attrs, defStyle) {

    /**
     * Animates both scale axes from their current values to ratio over 200 ms, for example from
     * 1.0 to 0.96 on press.
     */
    private fun animatePressScale(view: View, ratio: Float) {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", ratio)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", ratio)
        ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 200L
            start()
        }
    }

    /**
     * Scales the view down on press and back on release or cancel.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animatePressScale(this, 0.96f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animatePressScale(this, 1.0f)
            }
        }
        // Returning true for every event keeps the later events of the gesture, such as ACTION_UP,
        // coming to this view.
        return true
    }


    @e_2
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

}
