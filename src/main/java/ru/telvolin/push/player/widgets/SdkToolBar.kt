/*
 * A status toolbar view switches between loading, playing, updating, failed and toast
 * presentations, each with an exit button icon, an optional title and an optional text. The public
 * show and enable calls all reach applyState, either directly with a shared animated icon or
 * through applyStateWithIcon, which first loads a drawable. applyState inflates a new layout only
 * when the layout id changes, fills the views and records the new mode. Visibility is driven
 * through the WidgetAnimator.Listener callbacks: show and hide snap translation and alpha, the
 * progress setters interpolate them, and the slide callbacks raise the animating flag that makes
 * show and hide return early.
 */
package ru.telvolin.push.player.widgets

import android.animation.FloatEvaluator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import listeners.LayoutChangeAdapter
import resources.Constants
import ru.dortavo.mtsliveapp.R.id as IdRes
import ru.dortavo.mtsliveapp.R.layout as LayoutRes
import media.frame.WidgetAnimator

class SdkToolBar(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), WidgetAnimator.Listener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Each state carries its layout, text colour and background. Loading, Playing, Updating and
     * Failed share the toolbar layout, so moving among them keeps the bound views, while Toast
     * brings its own layout and black text.
     */
    enum class ToolBarState(val layoutId: Int, val textColor: Int, val backgroundRes: Int) {
        Init(LayoutRes.toolbar, Color.WHITE, Constants.toolbarBackground),
        Loading(LayoutRes.toolbar, Color.WHITE, Constants.toolbarBackground),
        Playing(LayoutRes.toolbar, Color.WHITE, Constants.toolbarBackground),
        Updating(LayoutRes.toolbar, Color.WHITE, Constants.toolbarBackground),
        Paused(0, 0, 0),
        Failed(LayoutRes.toolbar, Color.WHITE, Constants.toolbarBackground),
        Toast(LayoutRes.toast, Color.BLACK, Constants.toastBackground),
    }

    /**
     * Created once and reused each time Playing or Failed is applied.
     * AnimatedVectorDrawableCompat.create can return null, and then the button gets no icon.
     */
    private val playingIcon: AnimatedVectorDrawableCompat?

    private val failedIcon: AnimatedVectorDrawableCompat?

    private var mode: ToolBarState = ToolBarState.Init
        set(value) {
            field = value
        }

    /**
     * Inflates the toolbar layout here so the lateinit views are bound before any state is
     * applied.
     */
    init {
        playingIcon = AnimatedVectorDrawableCompat.create(context, Constants.iconPlaying)
        failedIcon = AnimatedVectorDrawableCompat.create(context, Constants.iconFailed)
        setBackgroundResource(Constants.toolbarBackground)
        bindLayout(LayoutRes.toolbar)
    }

    private var loader: ViewPropertyAnimator? = null

    private lateinit var buttonExit: ImageButton
    private lateinit var viewTitle: TextView
    private lateinit var viewText: TextView


    /**
     * Children from the previous layout are removed before inflating into this view, and the three
     * views are looked up again so no reference to an old child is kept.
     */
    private fun bindLayout(layoutId: Int) {
        removeAllViews()
        View.inflate(context, layoutId, this)
        buttonExit = findViewById(IdRes.button_exit)
        viewTitle = findViewById(IdRes.view_title)
        viewText = findViewById(IdRes.view_text)
    }

    private fun showWithoutAnimation() {
        show(false)
    }

    /**
     * Loads a new drawable from its resource id on every call, unlike Playing and Failed, which
     * reuse their animated icons.
     */
    private fun applyStateWithIcon(
        mode: ToolBarState,
        icon: Int,
        title: String?,
        text: String?,
        listener: View.OnClickListener
    ) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, icon)
        applyState(mode, drawable, title, text, listener)
    }

    private fun applyState(
        mode: ToolBarState,
        icon: Drawable?,
        title: String?,
        text: String?,
        listener: View.OnClickListener
    ) {
        // Compared against the recorded mode, so Loading to Playing keeps the current views, while
        // Playing to Toast inflates the toast layout and rebinds them.
        if (mode != this.mode) {
            if (mode.layoutId != this.mode.layoutId) {
                bindLayout(mode.layoutId)
            }
        }

        setBackgroundResource(mode.backgroundRes)
        buttonExit.setImageDrawable(icon)
        buttonExit.setOnClickListener(listener)
        // A null or empty title hides the view instead of leaving the text from the previous state
        // visible.
        if (title?.isNotEmpty() == true) {
            viewTitle.text = title
            viewTitle.setTextColor(mode.textColor)
            viewTitle.visibility = View.VISIBLE
        } else {
            viewTitle.visibility = View.GONE
        }
        if (text?.isNotEmpty() == true) {
            viewText.text = text
            viewText.setTextColor(mode.textColor)
            viewText.visibility = View.VISIBLE
        } else {
            viewText.visibility = View.GONE
        }
        if (!isShowing) {
            // Not shown yet: start the icon and show the toolbar after the next layout pass
            addOnLayoutChangeListener(LayoutChangeAdapter {
                if (icon != null && icon is AnimatedVectorDrawableCompat) {
                    icon.start()
                }
                this.show(false)
            })
            requestLayout()
        } else {
            // Already visible: only the animated icon is started again and nothing is re-shown.
            if (icon != null && icon is AnimatedVectorDrawableCompat) {
                icon.start()
            }
        }
        // Recorded last, so the layout comparison above still sees the previous state.
        this.mode = mode
    }

    /**
     * Records the Init state and inflates its layout again when another one (the toast's) is in
     * place, so the next state finds the views that the recorded state names.
     */
    fun reset() {
        if (mode.layoutId != ToolBarState.Init.layoutId) bindLayout(ToolBarState.Init.layoutId)
        mode = ToolBarState.Init
    }

    fun showLoading(title: String?, text: String?, listener: View.OnClickListener) {
        applyStateWithIcon(ToolBarState.Loading, Constants.iconLoading, title, text, listener)
    }

    /**
     * Passes no title, so the toast shows only its text line.
     */
    fun showToast(text: String, listener: View.OnClickListener) {
        applyStateWithIcon(ToolBarState.Toast, Constants.iconToast, null, text, listener)
    }

    fun showPlaying(
        title: String?,
        text: String?,
        listener: OnClickListener,
    ) {
        applyState(ToolBarState.Playing, playingIcon, title, text, listener)
    }

    fun showFailed(
        title: String?,
        text: String?,
        listener: OnClickListener,
    ) {
        applyState(ToolBarState.Failed, failedIcon, title, text, listener)
    }

    fun showUpdating(
        title: String?,
        text: String?,
        listener: OnClickListener,
    ) {
        applyStateWithIcon(ToolBarState.Updating, Constants.iconLoading, title, text, listener)
    }

    /**
     * Read by show and hide. They are changed by the slide callbacks or by callers through the
     * public properties.
     */
    private var animating: Boolean = false
    private var showing: Boolean = false
    var isAnimating: Boolean
        get() = animating
        set(value) {
            animating = value
        }
    override var isShowing: Boolean
        get() = showing
        set(value) {
            showing = value
        }

    /**
     * Returns early while a slide runs, so the animator's progress updates are not overwritten.
     * Otherwise the view is lifted by its full height, made transparent and disabled.
     */
    override fun hide(animate: Boolean) {
        if (isAnimating) return

        isShowing = false
        isEnabled = false
        translationY = -height.toFloat()
        alpha = 0f
    }

    override fun setHideProgress(progress: Float) {
        val evaluator = FloatEvaluator()
        // Worked example: height 120 and progress 0.25 give 0 + 0.25 × 120 = 30, then translationY
        // −30 and alpha 0.75.
        val evaluate = evaluator.evaluate(progress, 0, height.toFloat())
        translationY = Math.copySign(evaluate, -1f)
        alpha = 1 - progress
    }

    override fun show(animate: Boolean) {
        if (isAnimating) return

        isShowing = true
        isEnabled = true
        translationY = 0f
        alpha = 1f
    }

    override fun setShowProgress(progress: Float) {
        val evaluator = FloatEvaluator()
        // Worked example: height 120 and progress 0.25 give 120 + 0.25 × (0 − 120) = 90, then
        // translationY −90 and alpha 0.25. At progress 1 it reaches 0.
        val evaluate = evaluator.evaluate(progress, height.toFloat(), 0f)
        translationY = Math.copySign(evaluate, -1f)
        alpha = progress
    }

    override fun onSlideStart(type: WidgetAnimator.SlideDirection) {
        // Showing is set when a slide starts, so a toolbar that is sliding in already counts as
        // shown, and applyState only restarts its icon.
        isShowing = when (type) {
            WidgetAnimator.SlideDirection.SlideIn -> true
            WidgetAnimator.SlideDirection.SlideOut -> false
        }
        isAnimating = true
    }


    override fun onSlideEnd() {
        isAnimating = false
    }

    override fun onSlideCancel() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Cancel a running animation, otherwise snap into the shown state
        when (loader) {
            null -> {
                showWithoutAnimation()
            }

            else -> {
                loader?.cancel()
            }
        }
    }

    /**
     * The enable functions forward to the show functions. enableError maps to the failed state,
     * enableNetworkError to the toast and enableTransition to reset.
     */
    fun enableLoading(title: String?, text: String?, listener: View.OnClickListener) = showLoading(title, text, listener)

    fun enablePlaying(title: String?, text: String?, listener: View.OnClickListener) = showPlaying(title, text, listener)

    fun enableError(title: String?, text: String?, listener: View.OnClickListener) = showFailed(title, text, listener)

    fun enableUpdating(title: String?, text: String?, listener: View.OnClickListener) = showUpdating(title, text, listener)

    fun enableNetworkError(text: String, listener: View.OnClickListener) = showToast(text, listener)

    fun enableTransition() = reset()
}
