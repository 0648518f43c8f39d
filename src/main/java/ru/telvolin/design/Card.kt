/*
 * A rounded CardView whose fill, outline and optional background blur follow a SurfaceVariant, and
 * which shrinks slightly while pressed. Every assignment to backgroundState runs applyBackground,
 * which picks the color and outline provider and, for BLURRED, builds a fresh blur handler through
 * applyBlur and replaceBlur. The one blurHandler field is then shared by draw, attach and detach,
 * and size changes, so the current handler decides whether the card is drawn at all. Saved state
 * carries the variant ordinal and the click-animation flag.
 */
package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ids.ActivityBlurAlgorithm
import app.ids.BlurAlgorithm
import app.ids.BlurHandler
import app.ids.BlurHandlerHolder
import app.ids.NoBlurHandler
import app.ids.RenderBlurHandler
import blur.findActivity
import ru.dortavo.mtsliveapp.R.color as CardColors
import ru.dortavo.mtsliveapp.R.dimen as CardDimens
import ru.dortavo.mtsliveapp.R.styleable as CardStyleable
open class Card @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * The initializer bypasses the setter, but every later assignment reruns applyBackground, so
     * color, outline and blur always match the latest value.
     */
    var backgroundState: SurfaceVariant = SurfaceVariant.WHITE
            set(backgroundState) {
                field = backgroundState
                applyBackground()
            }

    var animationOnClickEnabled: Boolean = true

    /**
     * Declared before init so it already holds a handler when the init block's assignment to
     * backgroundState reaches blurFor.
     */
    private var blurHandler: BlurHandlerHolder = NoBlurHandler()

    open var cardBackgroundState: SurfaceVariant
            get() = backgroundState
            set(backgroundState) {
                this.backgroundState = backgroundState
            }

    init {
        // An unset backgroundState gives WHITE's ordinal and an unset click flag gives true;
        // finally recycles the array even if a lookup throws.
        val typedArray = context.obtainStyledAttributes(attrs, CardStyleable.Card)
        try {
            backgroundState = SurfaceVariant.fromOrdinal(
                typedArray.getInteger(
                    CardStyleable.Card_backgroundState,
                    SurfaceVariant.WHITE.ordinal
                )
            )
            animationOnClickEnabled = typedArray.getBoolean(
                CardStyleable.Card_animationOnClickEnabled,
                true
            )
        } finally {
            typedArray.recycle()
        }

        applyRadiusAndElevation()
        applyBackground()
    }

    /**
     * Animates from the view's current scale, so a release during the press animation reverses
     * from the partial value.
     */
    private fun animateScale(view: View, scale: Float) {
        val scaleXValuesHolder = PropertyValuesHolder.ofFloat(
            "scaleX",
            scale
        )
        val scaleYValuesHolder = PropertyValuesHolder.ofFloat(
            "scaleY",
            scale
        )
        val scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXValuesHolder,
            scaleYValuesHolder
        )
        scaleAnimation.duration = 200L
        scaleAnimation.start()
    }

    private fun blurFor(enabled: Boolean): BlurHandler = blurHandler.applyEnabled(enabled)

    private fun applyBackground() {
        // WHITE and WHITE_NO_SHADOW share one color and differ only in the outline chosen below;
        // BLURRED is transparent so nothing opaque covers what lies behind the card.
        val backgroundColor = when (backgroundState) {
            SurfaceVariant.WHITE, SurfaceVariant.WHITE_NO_SHADOW -> ContextCompat.getColor(context, CardColors.white)
            SurfaceVariant.GREY -> ContextCompat.getColor(context, CardColors.grey)
            SurfaceVariant.INVERTED -> ContextCompat.getColor(context, CardColors.inverted)
            SurfaceVariant.BLURRED -> Color.TRANSPARENT
        }
        setCardBackgroundColor(backgroundColor)
        // WHITE gets a rounded outline at half alpha, which the platform uses for the elevation
        // shadow; BLURRED clips to its background's outline; every other variant gets no provider
        // and so casts no shadow.
        outlineProvider = when (backgroundState) {
            SurfaceVariant.WHITE -> object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        radius
                    )
                    outline.alpha =
                        0.5f
                }
            }
            SurfaceVariant.BLURRED -> {
                clipToOutline = true
                ViewOutlineProvider.BACKGROUND
            }
            else -> null
        }

        // Only BLURRED builds a new handler; any other variant keeps the current handler and just
        // passes it false.
        val blurEnabled = backgroundState == SurfaceVariant.BLURRED
        if (blurEnabled) {
            applyBlur()
        }
        blurFor(blurEnabled)
    }

    private fun applyRadiusAndElevation() {
        radius = resources.getDimensionPixelOffset(
            CardDimens.cardRadius
        ).toFloat()
        clipToOutline = true

        cardElevation = resources.getDimensionPixelOffset(
            CardDimens.cardRadius
        ).toFloat()
    }

    private fun applyBlur() {
        // Without an activity reachable from the context nothing happens and the previous handler
        // stays. The blur samples the activity's content root, uses the window background and a
        // radius of 25.
        context?.findActivity()?.let {
            val decorView: View = it.window.decorView
            val rootView =
                decorView.findViewById<ViewGroup>(android.R.id.content)
            val windowBackground = decorView.background
            replaceBlur(rootView, ActivityBlurAlgorithm(it))
                .withBackground(windowBackground)
                .withRadius(25f)
            blurFor(true)
        }
    }

    private fun replaceBlur(
        rootView: ViewGroup,
        algorithm: BlurAlgorithm
    ): BlurHandler {
        // The old handler is destroyed before its replacement is stored, so repeated BLURRED
        // assignments leave no earlier handler undestroyed.
        blurHandler.destroy()
        val color = ContextCompat.getColor(context, CardColors.blurOverlay)
        val handler = RenderBlurHandler(
            this,
            rootView,
            color,
            algorithm
        )
        blurHandler = handler
        return handler
    }

    override fun draw(canvas: Canvas) {
        // When the handler returns false for this canvas, CardView's drawing, children included,
        // is skipped.
        val should = blurHandler.shouldDraw(canvas)
        if (should) {
            super.draw(canvas)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attachment is reported only on hardware-accelerated windows; detachment is always
        // reported.
        if (isHardwareAccelerated) {
            blurHandler.setAttached(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        blurHandler.setAttached(false)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // ViewSavedState2 fields are reused: index holds the variant ordinal and visible the
        // click-animation flag; the setter then reapplies the background.
        if (state is ViewSavedState2) {
            super.onRestoreInstanceState(state.superState)
            backgroundState = SurfaceVariant.fromOrdinal(state.index)
            animationOnClickEnabled = state.visible
            return
        }

        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return ViewSavedState2(super.onSaveInstanceState()).apply {
            index = backgroundState.ordinal
            visible = animationOnClickEnabled
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        blurHandler.invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first so click handling still works; the event is always consumed. DOWN
        // scales to 0.96, UP or CANCEL back to 1, moves change nothing.
        super.onTouchEvent(event)

        if (!animationOnClickEnabled) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> animateScale(this, 0.96f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                animateScale(
                    this,
                    1f
                )
        }

        return true
    }
}
