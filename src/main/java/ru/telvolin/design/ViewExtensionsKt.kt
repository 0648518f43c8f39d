/*
 * View and context helpers: a touch listener that keeps parents from intercepting an edit text's
 * gestures, and shorthand wrappers for ContextCompat color and drawable lookups.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat

@SuppressLint("ClickableViewAccessibility")
internal fun EditText.preventParentScrollOnTouch() {
    setOnTouchListener { view, event -> requestParentDisallowIntercept(view, event) }
}

/**
 * On ACTION_DOWN it asks the parent not to intercept the rest of the gesture. Returning false
 * leaves the event to the edit text's own handling.
 */
private fun requestParentDisallowIntercept(view: View, event: MotionEvent): Boolean {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            view.parent.requestDisallowInterceptTouchEvent(true)
        }
    }
    return false
}

internal inline fun Context.getColorCompat(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

internal inline fun Context.getDrawableCompat(drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableId)
}
