/*
 * Implements a swipe-to-confirm control: a thumb view from SwipeableButtonBinding is dragged along
 * an overlay track, fading the message text and reporting progress, and on release it either snaps
 * back or animates to the end. Touch events go through handleTouch to onDrag and onRelease, which
 * pick one of four ValueAnimator moves; the callback variants notify the start or end listener and
 * then set isChecked. isChecked, loading and isEnabled are shared state: the checked and loading
 * setters both rewrite isEnabled, and the setEnabled override attaches or removes the thumb's
 * touch listener, so a checked or loading button stops taking drags. VisibilitySavedState carries
 * the checked and loading state across recreation.
 */
package ru.telvolin.design

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import ru.dortavo.mtsliveapp.R.dimen as DimenRes
import ru.dortavo.mtsliveapp.R.styleable as RoundButtonStyleable
import ru.dortavo.mtsliveapp.R.string as StringRes
import ru.telvolin.design.databinding.SwipeableButtonBinding

/**
 * Duration in milliseconds used by all four thumb animations.
 */
private const val ANIMATION_DURATION = 500L

@SuppressLint("ClickableViewAccessibility")
open class SwipeableButton(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Assigned in initView, which init runs before readAttributes; the setters below all touch it,
     * so none may run before that.
     */
    private lateinit var binding: SwipeableButtonBinding
    /**
     * Receives alphaOfState from each drag move that passes the threshold; for example, position
     * 100 on a 500 px wide button gives 0.25.
     */
    var onSwipeListener: ((alpha: Float) -> Unit)? = null
    /**
     * These two fire when the callback animations end, before isChecked is reassigned, so a
     * listener still sees the previous checked value.
     */
    var onSwipeToStartListener: (() -> Unit)? = null
    var onSwipeToEndListener: (() -> Unit)? = null

    /**
     * Held as a property so setEnabled attaches and detaches the same instance; it is declared
     * above init, so it exists by the time initView enables the view.
     */
    private val touchListener = OnTouchListener { v: View, event: MotionEvent ->
        handleTouch(v, event)
    }

    /**
     * Read only by onSaveInstanceState; change it through setLoading, which also switches the
     * progress bar, the icon and the enabled state.
     */
    private var loading = false
    var buttonText: String = ""
        set(value) {
            field = value
            binding.message.text = value
            updateAccessibility()
        }

    var isChecked = false
        set(value) {
            field = value
            // Thumb placement is posted on the root view, so it reads the overlay and thumb widths
            // later than the setter call instead of during construction; updateAccessibility runs
            // at once.
            rootView.post { applyChecked(value) }
            updateAccessibility()
        }

    private fun applyChecked(value: Boolean) {
        if (value) {
            moveThumbToEnd()
        } else {
            moveThumbToStart()
        }
        // Disabling a checked button removes the thumb's touch listener through setEnabled, so it
        // cannot be dragged back by hand.
        isEnabled = !value
        binding.message.alpha = if (value) 0F else 1F
    }

    /**
     * Commits a swipe: the thumb animates from its current x to the end stop, vibration and hiding
     * the message happen at once, and on completion the end listener runs and isChecked is set.
     * For example, with overlay 500, thumb 100 and thumbMargin 8, the target is 392.
     */
    private fun animateToEndWithCallback() {
        val animatorSet = AnimatorSet()
        val dragAnimator = ValueAnimator.ofFloat(
            binding.swipeableButton.x,
            (binding.overlay.width - binding.swipeableButton.width - resources.getDimensionPixelSize(DimenRes.thumbMargin)).toFloat()
        ).apply { updateThumbPositionForEnd(this) }
        dragAnimator.duration = ANIMATION_DURATION
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Android also delivers onAnimationEnd after a cancel, so the listener and the checked
            // change happen even if the set is cut short.
            override fun onAnimationEnd(animation: Animator) {
                onSwipeToEndListener?.invoke()
                // Setting isChecked reapplies the end position through applyChecked and disables
                // dragging.
                isChecked = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        dragAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(dragAnimator)
        animatorSet.start()
        vibrate()
        binding.message.alpha = 0F
    }

    /**
     * Each animation frame writes the animated float straight into the thumb's x;
     * updateThumbPositionForStart does the same.
     */
    private fun updateThumbPositionForEnd(dragAnimator: ValueAnimator) {
        dragAnimator.addUpdateListener { x ->
            binding.swipeableButton.x = x.animatedValue as Float
        }
    }

    /**
     * Reverse of animateToEndWithCallback: it animates back to thumbMargin, restores the message,
     * then calls onSwipeToStartListener and clears isChecked, which re-enables dragging.
     */
    private fun animateToStartWithCallback() {
        val animatorSet = AnimatorSet()
        val dragAnimator = ValueAnimator.ofFloat(
            binding.swipeableButton.x,
            resources.getDimension(DimenRes.thumbMargin)
        ).apply { updateThumbPositionForStart(this) }
        dragAnimator.duration = ANIMATION_DURATION
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                onSwipeToStartListener?.invoke()
                isChecked = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        dragAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(dragAnimator)
        animatorSet.start()
        binding.message.alpha = 1F
    }

    private fun updateThumbPositionForStart(dragAnimator: ValueAnimator) {
        dragAnimator.addUpdateListener { x ->
            binding.swipeableButton.x = x.animatedValue as Float
        }
    }

    private fun initView() {
        // Inflated without a parent and then added, so the binding root becomes a child of this
        // FrameLayout.
        binding = SwipeableButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Goes through the setEnabled override, which attaches the touch listener and needs
        // binding already assigned.
        isEnabled = true
        updateAccessibility()
    }

    /**
     * The listener sits on the thumb, so event.x is relative to it, and adding the thumb's x gives
     * the finger's x in the parent. Moves are ignored until that passes thumb width / 1.25: with a
     * 100 px thumb at x 10, event.x 50 gives 60, which is not above 80, so the method returns.
     */
    private fun onDrag(event: MotionEvent) {
        val position = binding.swipeableButton.x + event.x
        val maxPositionForMessageDisappear =
            binding.swipeableButton.width / 1.25F
        if (position <= maxPositionForMessageDisappear) return
        // ползунок следует за пальцем только в пределах области перетаскивания
        if (binding.swipeableButton.x >= 0F &&
            position + binding.swipeableButton.width / 2 < width &&
            (binding.swipeableButton.x + binding.swipeableButton.width / 2 < position ||
                position - binding.swipeableButton.width / 2 > binding.overlay.x)
        ) {
            // Centres the thumb under the finger, shifted left by thumbMargin.
            binding.swipeableButton.x =
                position - binding.swipeableButton.width / 2 - resources.getDimensionPixelSize(DimenRes.thumbMargin)
        }
        // прозрачность текста убывает по мере смещения ползунка к концу
        val alphaOfState = position / width.toFloat() * 1.25F
        // alphaOfState reaches 1 at 80% of the width (position 400 of 500) and keeps growing past
        // it; the same value goes to onSwipeListener.
        binding.message.alpha = 1 - alphaOfState
        onSwipeListener?.invoke(alphaOfState)
    }

    /**
     * Decides where the thumb settles; range is the thumb's travel, 400 for overlay 500 and thumb
     * 100. Unchecked, it commits only past 85% (x above 340) and otherwise springs back; checked,
     * it returns to start only below 15% (x under 60). Only the callback variants change
     * isChecked.
     */
    private fun onRelease() {
        val container = binding.swipeableButton
        val containerWidth = container.width
        val overlay = binding.overlay
        val range = overlay.width - containerWidth

        when (isChecked) {
            true -> {
                val corridorPosition = range * .15F

                when (container.x < corridorPosition) {
                    true -> animateToStartWithCallback()
                    false -> animateToEnd()
                }
            }

            false -> {
                val corridorPosition = range * .85F

                when (container.x > corridorPosition) {
                    true -> animateToEndWithCallback()
                    false -> animateToStart()
                }
            }
        }
    }

    private fun handleTouch(
        v: View,
        event: MotionEvent,
    ) = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // scaleView gets 0.96 on touch; up or cancel passes 1 again.
            scaleView(binding.swipeableButton, 0.96f)
            true
        }

        MotionEvent.ACTION_MOVE -> {
            onDrag(event)
            // Keeps ancestors such as scrolling containers from intercepting once a drag has
            // started.
            parent.requestDisallowInterceptTouchEvent(true)
            true
        }

        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            scaleView(binding.swipeableButton, 1f)
            onRelease()
            true
        }

        else -> {
            v.onTouchEvent(event)
        }
    }

    /**
     * Reads checked, then loading, then text; the TypedArray is recycled in finally even if a read
     * throws. setLoading runs after the checked setter, so its isEnabled value holds only until
     * the posted applyChecked runs.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        with(context.obtainStyledAttributes(attrs, RoundButtonStyleable.swipeableButton)) {
            try {
                val isButtonChecked =
                    getBoolean(RoundButtonStyleable.swipeableButton_swipeableButtonChecked, false)
                isChecked = isButtonChecked
                val isButtonLoading =
                    getBoolean(RoundButtonStyleable.swipeableButton_swipeableButtonLoading, false)
                setLoading(isButtonLoading)
                // If getString yields null, the text comes from the attribute's resource id, or
                // empty_string when none is set.
                buttonText = getString(RoundButtonStyleable.swipeableButton_swipeableButtonText)
                    ?: context.getString(
                        getResourceId(
                            RoundButtonStyleable.swipeableButton_swipeableButtonText,
                            StringRes.empty_string
                        )
                    )
            } finally {
                recycle()
            }
        }
    }

    /**
     * Snap-back to the end with no listener, vibration or change to isChecked.
     */
    private fun animateToEnd() {
        val animatorSet = AnimatorSet()
        val dragAnimator = ValueAnimator.ofFloat(
            binding.swipeableButton.x,
            (binding.overlay.width - binding.swipeableButton.width - resources.getDimensionPixelSize(DimenRes.thumbMargin)).toFloat()
        )
        dragAnimator.duration = ANIMATION_DURATION
        dragAnimator.addUpdateListener { x ->
            binding.swipeableButton.x = x.animatedValue as Float
        }

        animatorSet.play(dragAnimator)
        animatorSet.start()
        binding.message.alpha = 0F
    }

    /**
     * Snap-back to the start thumbMargin with no listener; isChecked stays as it was.
     */
    private fun animateToStart() {
        val animatorSet = AnimatorSet()
        val dragAnimator = ValueAnimator.ofFloat(
            binding.swipeableButton.x,
            resources.getDimension(DimenRes.thumbMargin)
        )
        dragAnimator.duration = ANIMATION_DURATION
        dragAnimator.addUpdateListener { x ->
            binding.swipeableButton.x = x.animatedValue as Float
        }

        animatorSet.play(dragAnimator)
        animatorSet.start()
        binding.message.alpha = 1F
    }

    /**
     * API 31 and later take the default vibrator from VibratorManager, older versions use
     * VIBRATOR_SERVICE; a 300 ms one-shot at default amplitude plays only if the device reports a
     * vibrator.
     */
    private fun vibrate() {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    private fun moveThumbToEnd() {
        binding.swipeableButton.x =
            (binding.overlay.width - binding.swipeableButton.width - resources.getDimensionPixelSize(DimenRes.thumbMargin)).toFloat()
    }

    private fun moveThumbToStart() {
        binding.swipeableButton.x = resources.getDimension(DimenRes.thumbMargin)
    }

    /**
     * Installs a new delegate on the root on each call; it reads buttonText, isEnabled and
     * isChecked when the node is built and presents the control as a checkable Switch in a polite
     * live region.
     */
    private fun updateAccessibility() {
        ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = true
                info.text = buttonText
                info.className = android.widget.Switch::class.java.name
                info.isEnabled = isEnabled
                info.liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                info.isChecked = isChecked
            }
        })
    }

    /**
     * From VisibilitySavedState, visible carries isChecked and expanded carries loading; any other
     * state goes to super unchanged.
     */
    override fun onRestoreInstanceState(savedState: Parcelable?) {
        if (savedState is VisibilitySavedState) {
            super.onRestoreInstanceState(savedState.superState)
            isChecked = savedState.visible
            setLoading(savedState.expanded)
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    /**
     * Mirror of the restore mapping: isChecked into visible, loading into expanded.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return VisibilitySavedState(super.onSaveInstanceState()).apply {
            visible = isChecked
            expanded = loading
        }
    }

    /**
     * The enabled flag gates dragging by attaching or detaching touchListener on the thumb;
     * overlay, message and thumb take the same flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            binding.swipeableButton.setOnTouchListener(touchListener)
        } else {
            binding.swipeableButton.setOnTouchListener(null)
        }
        binding.overlay.isEnabled = enabled
        binding.message.isEnabled = enabled
        binding.swipeableButton.isEnabled = enabled
        updateAccessibility()
    }

    /**
     * While loading, the progress bar replaces the icon and the view is disabled; the message
     * alpha is derived again from isChecked.
     */
    fun setLoading(value: Boolean) {
        loading = value
        binding.swipeableButtonProgressBar.visibility = if (value) View.VISIBLE else View.GONE
        binding.swipeableButtonIcon.visibility = if (value) View.GONE else View.VISIBLE
        binding.message.alpha = if (isChecked) 0F else 1F
        isEnabled = !value
    }

    /**
     * Runs after all the property initializers above, so touchListener exists when initView
     * enables the view; readAttributes must come after initView because its setters use binding.
     */
    init {
        initView()
        readAttributes(context, attrs)
    }

}
