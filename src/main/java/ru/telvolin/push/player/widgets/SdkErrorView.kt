/*
 * Provides an error overlay that inflates its own layout containing an update button, and shows or
 * hides it by fading its alpha. It uses the same `showing` and `animating` flags, and `show` and
 * `hide` are ignored while a fade is running. Alongside the view's own enabled state, `show` and
 * `hide` also enable and disable the button, so clicks stop while the overlay is hidden. Fading
 * takes 150 ms in each direction. In landscape the button is resized to the screen's shorter side
 * minus horizontal margins.
 */
package ru.telvolin.push.player.widgets

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewPropertyAnimator
import android.widget.Button
import android.widget.FrameLayout

import controller.ToolBarController

import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.id as IdRes
import ru.dortavo.mtsliveapp.R.layout as LayoutRes
import kotlin.math.min

class SdkErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ToolBarController {
    private lateinit var buttonUpdate: Button
    private var showing: Boolean = false
    private var animating: Boolean = false
    private var animator: ViewPropertyAnimator? = null
    /**
     * These are lazy, so the dimensions are read on first use during a layout update.
     */
    private val marginBottom by lazy { resources.getDimensionPixelSize(Dimens.errorMarginBottom) }
    private val marginHor by lazy { resources.getDimensionPixelSize(Dimens.errorMarginHor) }
    private val buttonHeight by lazy { resources.getDimensionPixelSize(Dimens.errorButtonHeight) }

    init {
        // The layout is inflated before `bindButton` runs, so `buttonUpdate` can be used as soon
        // as the constructor returns.
        inflate(context, LayoutRes.sdkErrorView, this)
        bindButton()
    }

    override fun isVisible() = showing

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    fun isAnimating() = animating

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    override fun hide(animate: Boolean) {
        if (isAnimating()) {
            return
        }
        showing = false
        isEnabled = false
        // The button is disabled along with the view so that its listener cannot fire while the
        // overlay is hidden.
        buttonUpdate.isEnabled = false

        if (animate) {
            fadeOut()
        } else {
            alpha = 0f
        }
    }

    override fun show(animate: Boolean) {
        if (isAnimating()) {
            return
        }
        showing = true
        isEnabled = true
        buttonUpdate.isEnabled = true
        if (animate) {
            fadeIn()
        } else {
            alpha = 1f
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateButtonLayout()
    }

    fun setButtonClickListener(clickListener: OnClickListener) {
        // The listener is attached directly to the button, so it is gated only by the button's
        // enabled state.
        buttonUpdate.setOnClickListener(clickListener)
    }

    private fun fadeOut() {
        animator = animate()
            .alpha(.0f)
            .setDuration(150L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (animator == null) {
                        // If the cancel callback has already cleared `animator`, alpha is forced
                        // to 0 so the overlay ends up fully hidden.
                        alpha = 0f
                    }
                    animating = false
                    animator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    animator = null
                }

                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }
            })
    }

    private fun updateButtonLayout() {
        // In portrait the button keeps the layout params it was inflated with.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
            return

        val metrics = resources.displayMetrics
        val minDimension = min(metrics.widthPixels, metrics.heightPixels)

        // Posted so that the params are applied after the current layout work has finished.
        post { applyButtonLayout(minDimension) }
    }

    private fun applyButtonLayout(minDimension: Int) {
        // With minDimension 1080 and marginHor 24, the button is 1032 px wide. Adding the 24 px
        // margins on each side brings the total back to 1080, at bottom centre.
        val layoutParams = LayoutParams(
            minDimension - marginHor * 2,
            buttonHeight,
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        )
        layoutParams.setMargins(marginHor, 0, marginHor, marginBottom)
        buttonUpdate.layoutParams = layoutParams
    }

    private fun bindButton() {
        buttonUpdate = findViewById(IdRes.buttonUpdate)
    }

    private fun showInstantly() {
        show(false)
    }

    private fun fadeIn() {
        // The fade-in matches the 150 ms fade-out.
        animator = animate()
            .alpha(1f)
            .setDuration(150L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (animator == null) {
                        showInstantly()
                    }
                    animating = false
                    animator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    animator = null
                }

                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }
            })
    }
}
