/*
 * Provides a depth-first search of a view tree for an exact class, plus alpha animations on views.
 * The View versions of showDim and hideDim fade between 0 and 0.9 in dark theme or 0.4 in light
 * theme over 400 ms, and switch visibility at the start or end. fadeIn and fadeOut use the view's
 * ViewPropertyAnimator with full opacity over 200 ms.
 */
package app.ui.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

fun <T : View> View.findViewOfType(clazz: Class<T>): T? {
    // Class equality is used, not an instance check, so a subclass of clazz is never matched.
    if (javaClass == clazz) {
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // A match in this child's subtree returns at once, while no match continues to the
            // next child, so children are searched in index order.
            return childAt.findViewOfType(clazz) ?: continue
        }
    }

    return null
}

fun View.hideDim() {
    // Alpha jumps to the theme's dim level first, so the fade always starts there, whatever the
    // view showed before.
    alpha = if (context.isDarkTheme()) 0.9f else 0.4f
    ValueAnimator.ofFloat(alpha, 0f)
        .apply {
            addUpdateListener { updateFadeOutAlpha(this@hideDim, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    alpha = 0f
                    // GONE takes the view out of layout and drawing after the fade.
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            duration = 400
            start()
        }
}

private fun updateFadeOutAlpha(view: View, animation: ValueAnimator) {
    val value = animation.animatedValue as Float
    view.alpha = value
}

fun View.showDim() {
    val finalAlpha: Float
    if (context.isDarkTheme()) {
        finalAlpha = 0.9f
    } else {
        finalAlpha = 0.4f
    }
    ValueAnimator.ofFloat(0f, finalAlpha)
        .apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is set when the animation starts, while the alpha is still 0, so
                    // the view appears without a flash.
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            addUpdateListener { updateFadeInAlpha(this@showDim, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    // The exact target alpha is set again when the animation ends.
                    alpha = finalAlpha
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            duration = 400
            start()
        }
}
private fun updateFadeInAlpha(view: View, animation: ValueAnimator) {
    val value = animation.animatedValue as Float
    view.alpha = value
}

/** Shows the view and fades it in from transparent. */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    // Clearing the listener stops any listener left on the view's shared animator from firing for
    // this fade.
    animate().alpha(1f).setDuration(FADE_DURATION).setListener(null)
}

/** Fades the view out and hides it when done. */
fun View.fadeOut() {
    // The view is hidden only in the end action, once the fade has finished.
    animate().alpha(0f).setDuration(FADE_DURATION).withEndAction { visibility = View.GONE }
}

/**
 * Shared by fadeIn and fadeOut, in milliseconds.
 */
private const val FADE_DURATION = 200L
