/*
 * Dims an activity's content with an overlay-coloured layer, optionally moving the status bar
 * colour in step, and can add a blur view over the window. showDim adds a BaseFrameLayout to
 * android.R.id.content and raises its overlay alpha from 0 to 230 in dark theme or 102 in light
 * theme over 400 ms. hideDim finds the first exact BaseFrameLayout in that content tree and
 * animates from the same colour to transparent. It then removes the layer and sets the caller's
 * status bar colour. addBlurView adds a BlurView to the window's root view and returns it.
 */
package app.ui.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import blur.applyBlur
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ui.view.BaseFrameLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat as WindowInsetsController
import ru.telvolin.design.blur.BlurView

internal fun Activity.hideDim(statusBarColor: Int, needStatusBarAnimation: Boolean) {
    val parent = findViewById<FrameLayout>(android.R.id.content)
    // The search matches the exact class depth first; when nothing is found this is null and the
    // dim colour updates skip it.
    val dimView = parent.findViewOfType(BaseFrameLayout::class.java)
    // These alphas must match showDim so the fade-out starts from the colour the fade-in ended on.
    val targetAlpha = if (isDarkTheme()) 230 else 102

    // ArgbEvaluator interpolates every channel, so halfway through in light theme the alpha is
    // about 51 on its way to fully transparent.
    val barColorAnim =
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, ColorRes.overlay), targetAlpha),
            ContextCompat.getColor(
                this,
                android.R.color.transparent,
            )
        ).apply {
            addUpdateListener { updateDimColor(dimView, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    // The layer is detached only after the fade ends, so it stays visible
                    // throughout the animation.
                    parent.removeView(dimView)
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    val statusBarColorAnim =
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, ColorRes.overlay), targetAlpha),
            ContextCompat.getColor(
                this,
                android.R.color.transparent,
            )
        ).apply {
            addUpdateListener { updateStatusBarColor(this@hideDim, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    val windowInsetsController =
                        WindowInsetsController(window, window.decorView)
                    // Icon appearance is restored for the theme: in light theme the status bar is
                    // set to light, which gives dark icons. This reverses the light icons that
                    // showDim set.
                    windowInsetsController.setAppearanceLightStatusBars(!isDarkTheme())
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // The animation ends on transparent, so the caller's colour replaces it at the
                    // end.
                    window.statusBarColor = statusBarColor
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }

    val animatorSet = AnimatorSet()
    // The status bar listeners live only on statusBarColorAnim, so when it is not played the bar
    // colour and icon appearance stay untouched.
    if (needStatusBarAnimation) {
        animatorSet.playTogether(barColorAnim, statusBarColorAnim)
    } else {
        animatorSet.playTogether(barColorAnim)
    }
    // The set's duration is applied to every child animator, so both run for 400 ms.
    animatorSet.duration = 400
    animatorSet.start()
}

private fun updateDimColor(dimView: BaseFrameLayout?, animation: ValueAnimator) {
    val value = animation.animatedValue as Int
    dimView?.setBackgroundColor(value)
}

private fun updateStatusBarColor(activity: Activity, animation: ValueAnimator) {
    val value = animation.animatedValue as Int
    val window = activity.window
    window.statusBarColor = value
}

internal fun Activity.addBlurView(): BlurView {
    // rootView is the window's top view rather than the content frame, so the blur covers more
    // than the area showDim dims.
    val rootView = findViewById<FrameLayout>(android.R.id.content).rootView as ViewGroup

    val dimView = BlurView(this)
    dimView.setOverlayColor(ContextCompat.getColor(this, ColorRes.overlay))
    dimView.setBackgroundColor(ContextCompat.getColor(this, ColorRes.blurBackground))
    rootView.addView(dimView)

    applyBlur(
        dimView,
        this,
        if (isDarkTheme()) 15f else 25f,
    )

    return dimView
}

/**
 * Each call adds a new layer, so calling it twice stacks two layers, and hideDim removes only the
 * first one it finds.
 */
internal fun Activity.showDim(needStatusBarAnimation: Boolean) {
    val parent = findViewById<FrameLayout>(android.R.id.content)
    val dimView = BaseFrameLayout(this)
    // The layer is added last, so it draws above the existing content children.
    parent.addView(dimView)

    val targetAlpha = if (isDarkTheme()) 230 else 102
    val toColor = ContextCompat.getColor(this, ColorRes.overlay)

    // Only alpha is animated while the RGB stays at the overlay colour; for example, halfway
    // through in dark theme the alpha is 115.
    ValueAnimator.ofInt(0, targetAlpha)
        .apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val color = ColorUtils.setAlphaComponent(toColor, value)
                dimView.setBackgroundColor(color)

                // The status bar gets the same colour as the layer, so the two dim together.
                if (needStatusBarAnimation) {
                    window.statusBarColor = color
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // for transparent status bar
                    if (needStatusBarAnimation) {
                        val windowInsetsController =
                            WindowInsetsController(window, window.decorView)
                        // False requests light icons, which stay readable over the darkening
                        // overlay.
                        windowInsetsController.setAppearanceLightStatusBars(false)

                        window.statusBarColor =
                            ContextCompat.getColor(this@showDim, android.R.color.transparent)
                    }
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit

            })
            duration = 400
            start()
        }
}
