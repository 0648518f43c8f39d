/*
 * Lays out a horizontal banner made of a text, an image and a button, and shows or hides it by
 * fading its alpha. `showing` records the state that `isVisible` reports. `animating` is set by
 * the fade callbacks, and while it is true `show` and `hide` return without doing anything. The
 * child views are bound in `onFinishInflate`, so `setIcon` and `setText` must come after
 * inflation. The banner's vertical position follows an anchor through `onAnchorUpdate`, and in
 * landscape its width is limited to the screen's shorter side.
 */
package ru.telvolin.push.player.widgets

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton as f_2

import controller.ToolBarController

import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.id as IdRes
import kotlin.math.min

class SdkBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ToolBarController, SdkMediaController.AnchorListener {
    private lateinit var advText: TextView
    private lateinit var advButton: f_2
    private lateinit var advImage: ImageView
    /**
     * `showing` changes only through `show`, `hide` or `setShowing`, and it says nothing about the
     * actual alpha while a fade runs.
     */
    private var showing: Boolean = false
    private var animating: Boolean = false
    /**
     * Holds the fade in progress, and the cancel and end callbacks set it back to null.
     */
    private var animator: ViewPropertyAnimator? = null
    private var buttonClickListener: OnClickListener? = null
    /**
     * These are lazy so that resources are read on first use rather than during construction.
     */
    private val marginBottom by lazy { resources.getDimensionPixelSize(Dimens.bannerMarginBottom) }
    private val marginHor by lazy { resources.getDimensionPixelSize(Dimens.bannerMarginHor) }
    private val bannerHeight by lazy { resources.getDimensionPixelSize(Dimens.bannerHeight) }

    override fun isVisible() = showing

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    fun isAnimating() = animating

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    override fun hide(animate: Boolean) {
        // Any hide that arrives during a fade is dropped, so the banner keeps whatever state that
        // fade leads to.
        if (isAnimating()) {
            return
        }
        showing = false
        // Being disabled makes `onAdvButtonClick` ignore taps while the banner is hidden, even
        // though the view stays in the layout at alpha 0.
        isEnabled = false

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
        if (animate) {
            fadeIn()
        } else {
            alpha = 1f
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyLandscapeLayout()
    }

    override fun onAnchorUpdate(
        view: View,
        newAlpha: Float,
        newY: Float,
        newTranslationY: Float
    ) {
        // Places the banner's bottom edge `marginBottom` above the anchor's top. For example, with
        // newY 1000, height 120 and marginBottom 16, the banner's y becomes 864.
        y = newY - height - marginBottom
    }

    fun setButtonClickListener(l: OnClickListener) {
        buttonClickListener = l
    }

    /**
     * Needs `bindViews` to have run first, because `advImage` is lateinit and would throw before
     * `onFinishInflate`.
     */
    fun setIcon(drawable: Drawable) = advImage.setImageDrawable(drawable)

    fun setText(text: String) {
        advText.text = text
    }

    private fun fadeOut() {
        animator = animate()
            .alpha(.0f)
            .setDuration(300L)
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

    private fun applyLandscapeLayout() {
        // In portrait the layout params are left as they are.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
            return

        val metrics = resources.displayMetrics
        // Using the shorter side gives the same width whichever way the screen is held. For
        // example, a 2340x1080 landscape screen gives a minDimension of 1080.
        val minDimension = min(metrics.widthPixels, metrics.heightPixels)

        // The width is applied in a post so that it happens after the current layout and inflation
        // work has finished.
        post { applyLandscapeWidth(minDimension) }
    }

    private fun applyLandscapeWidth(minDimension: Int) {
        // With minDimension 1080 and marginHor 32, the width is 1080 - 64 = 1016 px. The height is
        // fixed to `bannerHeight`, and the view sits at bottom centre within a FrameLayout parent.
        layoutParams =
            FrameLayout.LayoutParams(
                minDimension - marginHor * 2,
                bannerHeight,
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            )
    }

    private fun bindViews() {
        orientation = HORIZONTAL

        advText = findViewById(IdRes.advText)
        advButton = findViewById(IdRes.advButton)
        advImage = findViewById(IdRes.advImage)

        applyLandscapeLayout()

        // Clicks go through `onAdvButtonClick`, so the banner's enabled state decides whether the
        // external listener runs.
        advButton.setOnClickListener { onAdvButtonClick(it) }
    }

    private fun onAdvButtonClick(view: View) {
        if (isEnabled) buttonClickListener?.onClick(view)
    }

    private fun showInstantly() {
        show(false)
    }

    private fun fadeIn() {
        // Fading in takes 700 ms, while fading out takes 300 ms.
        animator = animate()
            .alpha(1f)
            .setDuration(700L)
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
