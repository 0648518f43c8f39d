/*
 * Shows a bottom sheet that is kept expanded and can be swiped away, with an activity dim, a
 * fading blur view, or, when nested inside another such dialog, an overlay over the parent's
 * content. onCreateDialog attaches the blur view. Its show listener expands the sheet, fades the
 * blur in and registers the slide callback. onViewCreated stores the activity's status-bar colour
 * and, in DIM mode, builds the overlay. onDestroyView undoes this: prepareDismiss restores the
 * dialog underneath or removes the dim, then fadeOutBlur restores the status bar and detaches the
 * blur. DialogViewModel carries isReady and the colour across recreation.
 */
package ru.telvolin.design

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ui.util.addBlurView
import app.ui.util.drawToBitmap
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import app.ui.util.hideDim
import app.ui.util.isDarkTheme
import app.ui.util.roundCorners
import app.ui.util.showDim
import app.ui.util.toDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref
import ru.telvolin.design.blur.BlurView

/**
 * A base bottom-sheet dialog that supports blur/dim background effects,
 * animated show/hide, overlay management for nested dialogs, and ViewModel-based
 * state persistence across configuration changes.
 *
 * Subclasses must set [contentLayout] so dim/blur overlays can be attached.
 * Override [dimMode] and [isAnimated] to customise behaviour.
 */
open class BaseModalDialog : BottomSheetDialogFragment() {
    /**
     * Alphas run from 0 to 255 and are divided by OPAQUE_ALPHA to get a view alpha from 0 to 1.
     * FULL_FLOAT is compared with a window dim amount, not with an alpha.
     */
    private companion object {
        const val TRANSPARENT_ALPHA = 0
        const val OPAQUE_ALPHA = 255
        const val ANIM_DURATION = 400L
        const val FULL_FLOAT = 1f
        /**
         * When the sheet starts settling, a last offset at or below -0.2 dismisses it; -1 is the
         * offset of a fully hidden sheet.
         */
        const val SLIDE_OFFSET_THRESHOLD = -.2f
        const val SLIDE_HIDDEN_OFFSET = -1f
        const val CORNER_RADIUS = 32
    }

    /**
     * Created lazily by setupDimOverlay, sized to contentLayout's height and added to its parent;
     * it stays null outside DIM mode.
     */
    var overlay: View? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    /**
     * Must be assigned before onViewCreated runs setupDimOverlay, because the overlay takes its
     * height and parent from it.
     */
    var contentLayout: LinearLayout? = null

    /**
     * Set only in BLUR mode, from activity.addBlurView in onCreateDialog; fadeOutBlur detaches it
     * when the dialog view is destroyed.
     */
    private var blurView: BlurView? = null

    open val dimMode: BackgroundEffect = BackgroundEffect.DIM
    open val isAnimated: Boolean = true

    val dismissActions = MutableLiveData<() -> Unit>()

    /**
     * Assigned in onViewCreated. hideOverlay, showOverlay, isReady and fadeOutBlur's listener read
     * it, so they must not run before then.
     */
    private lateinit var viewModel: DialogViewModel

    /**
     * Both callbacks share one FloatRef, so onStateChanged can decide using the last offset seen
     * during the drag.
     */
    private class SlideCallback(
        private val behavior: BottomSheetBehavior<FrameLayout>,
        private val lastSlideOffset: Ref.FloatRef,
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            lastSlideOffset.element = slideOffset
            // Hide the sheet once it has slid fully off-screen below (offset == -1)
            if (slideOffset == SLIDE_HIDDEN_OFFSET) {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // On release, the sheet snaps to only one of two states. For example, a last offset of
            // -0.3 is at or below -0.2 and hides it, while -0.1 re-expands it, so it never rests
            // collapsed.
            if (newState == BottomSheetBehavior.STATE_SETTLING) {
                behavior.state =
                    if (lastSlideOffset.element <= SLIDE_OFFSET_THRESHOLD)
                        BottomSheetBehavior.STATE_HIDDEN
                    else
                        BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Attached only when the blur fade-in is animated.
     */
    private class BlurStartListener(
        private val window: Window,
        private val blurView: BlurView,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
            // Light status bar icons over the inverse background colour while the blur is visible.
            // fadeOutBlur restores the icon appearance and the status bar colour.
            window.statusBarColor = ContextCompat.getColor(
                blurView.context,
                ru.dortavo.mtsliveapp.R.color.background_inverse_primary_default,
            )
            // Starts the fade from fully transparent, whatever alpha the view had before.
            blurView.alpha = TRANSPARENT_ALPHA.toFloat()
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private class BlurRemoveListener(private val blurView: BlurView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // Runs once the fade-out reaches zero alpha, so the blur stays on screen until it is
            // invisible. Removal is skipped when the view has no ViewGroup parent.
            blurView.setBlurEnabled(false)
            (blurView.parent as? ViewGroup)?.removeView(blurView)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ru.dortavo.mtsliveapp.R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // A new holder is made for each dialog and handed to the SlideCallback that is registered
        // on show.
        val lastSlideOffset = Ref.FloatRef()

        // The blur view is attached before the dialog appears; it is enabled only when the show
        // listener calls startBlurAnimationIfNeed.
        if (dimMode == BackgroundEffect.BLUR) {
            blurView = activity?.addBlurView()
        }

        // Runs on every show of the dialog, so a repeated show adds another SlideCallback that
        // shares the same offset holder.
        bottomSheetDialog.setOnShowListener { _ ->
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet,
            )
            val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            startBlurAnimationIfNeed()
            behavior.addBottomSheetCallback(SlideCallback(behavior, lastSlideOffset))
        }

        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The sheet is expanded here at view creation as well as in the show listener.
        BottomSheetBehavior.from(bottomSheet as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED

        dialog?.window?.setWindowAnimations(ru.dortavo.mtsliveapp.R.style.BottomSheetDialogAnimation)

        // Scoped to this fragment, so each dialog instance gets its own DialogViewModel, kept
        // across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DialogViewModel::class.java)

        // The colour is captured on first creation and re-read whenever state is restored;
        // otherwise the stored value is kept. fadeOutBlur and prepareDismiss use it to restore the
        // status bar.
        if (viewModel.statusBarColor == null || savedInstanceState != null) {
            viewModel.statusBarColor = activity?.window?.statusBarColor
        }

        // Only DIM mode builds the overlay and can show the activity dim.
        if (dimMode == BackgroundEffect.DIM) {
            setupDimOverlay()
        }
    }

    override fun onDestroyView() {
        // The overlay or dim underneath is restored first, then the blur fades out. Both steps
        // read viewModel, so onViewCreated must have run.
        prepareDismiss()
        fadeOutBlur()
        super.onDestroyView()
    }

    /**
     * Returns without enabling the blur when there is no activity window. If isAnimated is false,
     * the blur is enabled but its alpha is left unchanged.
     */
    fun startBlurAnimationIfNeed() {
        val w = activity?.window ?: return
        blurView?.run {
            setBlurEnabled(true)
            if (isAnimated) {
                ValueAnimator.ofInt(TRANSPARENT_ALPHA, OPAQUE_ALPHA)
                    .apply {
                        addUpdateListener { animation ->
                            val alpha = animation.animatedValue as Int
                            // Maps 0..255 to a view alpha; for example, 128 gives about 0.5.
                            setAlpha(alpha.toFloat() / OPAQUE_ALPHA)
                        }
                        addListener(BlurStartListener(w, this@run))
                        duration = ANIM_DURATION
                    }.start()
            }
        }
    }

    private fun fadeOutBlur() {
        blurView?.let { blur ->
            ValueAnimator.ofInt(OPAQUE_ALPHA, TRANSPARENT_ALPHA).apply {
                addUpdateListener { animation ->
                    val alpha = animation.animatedValue as Int
                    blur.setAlpha(alpha.toFloat() / OPAQUE_ALPHA)
                }
                if (isAnimated) {
                    addListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                val w = activity?.window ?: return
                                // The status-bar icons are set to match a light or dark theme. The
                                // colour falls back to status_bar_default when none was stored.
                                WindowInsetsControllerCompat(w, w.decorView).isAppearanceLightStatusBars =
                                    !blur.context.isDarkTheme()
                                w.statusBarColor = viewModel.statusBarColor
                                    ?: ContextCompat.getColor(blur.context, ru.dortavo.mtsliveapp.R.color.status_bar_default)
                            }

                            override fun onAnimationEnd(animation: Animator) {}

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        },
                    )
                }
                addListener(BlurRemoveListener(blur))
                duration = ANIM_DURATION
            }.start()
        }
    }

    // region - Overlay and dimming

    private fun setupDimOverlay() {
        // The listener removes itself on its first call, so the overlay is built once, after
        // contentLayout has been laid out. If contentLayout is null, the overlay height is 0.
        contentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    contentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    if (overlay == null) {
                        overlay = View(context).apply {
                            visibility = View.GONE
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                contentLayout?.height ?: 0,
                            )
                            background = ContextCompat.getDrawable(
                                context,
                                ru.dortavo.mtsliveapp.R.drawable.modal_overlay_background,
                            )
                            // Starts invisible, both GONE and at alpha 0; hideOverlay later calls
                            // fadeIn on it.
                            alpha = .0f
                        }
                        (contentLayout?.parent as ViewGroup).addView(overlay)
                        // After recreation with isReady already true, the new overlay gets fadeIn
                        // at once to match the saved state.
                        if (viewModel.isReady) {
                            hideOverlay()
                        }
                    }
                }
            },
        )

        (parentFragment as? BaseModalDialog)?.run {
            if (isReady()) {
                val fragments = childFragmentManager.fragments
                if (fragments.size > 1) {
                    val secondTopFragment = fragments[fragments.size - 2]
                    (secondTopFragment as? BaseModalDialog)?.hideOverlay()
                }
            } else {
                hideOverlay()
            }
        } ?: run {
            // For a top-level dialog, the activity dim is shown only when the dim amount is 0 or 1
            // and there is no blur view.
            if (isFullOrNoDim() && blurView == null) {
                activity?.let { it.showDim(isAnimated) }
            }
        }
    }

    /**
     * Calls fadeIn on the overlay and sets isReady, which nested dialogs and recreated overlays
     * check.
     */
    open fun hideOverlay() {
        overlay?.fadeIn()
        viewModel.isReady = true
    }

    /**
     * The reverse of hideOverlay: it calls fadeOut and clears isReady.
     */
    open fun showOverlay() {
        overlay?.fadeOut()
        viewModel.isReady = false
    }

    open fun isReady() = viewModel.isReady

    private fun isFullOrNoDim(): Boolean {
        // A missing dialog or window counts as a dim of 0, so the result is true; a dim of 0.5
        // gives false.
        val dimAmount = dialog?.window?.attributes?.dimAmount ?: .0f
        return dimAmount == .0f || dimAmount == FULL_FLOAT
    }

    private fun prepareDismiss() {
        if (parentFragment is BaseModalDialog) {
            // For a nested dialog, the last child in the parent's manager gets showOverlay if it
            // is a BaseModalDialog; otherwise the parent's own showOverlay runs. Nothing happens
            // when the parent has no children.
            val fragments = (parentFragment as BaseModalDialog).childFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                val secondTopFragment = fragments[fragments.size - 1]
                (secondTopFragment as? BaseModalDialog)?.showOverlay()
                    ?: (parentFragment as BaseModalDialog).showOverlay()
            }
        } else {
            // A top-level dialog removes the activity dim using the stored colour, or
            // status_bar_default if none was stored. BLUR mode skips this; fadeOutBlur restores
            // the status bar instead.
            if (dimMode != BackgroundEffect.BLUR && isFullOrNoDim()) {
                activity?.hideDim(
                    viewModel.statusBarColor
                        ?: ContextCompat.getColor(requireContext(), ru.dortavo.mtsliveapp.R.color.status_bar_default),
                    isAnimated,
                )
            }
        }
    }

    // endregion

    // region - Title and subtitle binding

    open fun <T : DialogViewModel> bindTitle(viewModel: T, text: String) {
        titleView?.run {
            // A title stored in the view model takes priority over the passed text, and the view
            // is GONE when the result is empty. The viewModel parameter shadows this class's own
            // field.
            this.text = viewModel.title ?: text
            visibility = if (this.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    open fun <T : DialogViewModel> bindSubtitle(viewModel: T, text: String) {
        subtitleView?.run {
            // Uses the same priority as bindTitle, taking the view model's subtitle first.
            this.text = viewModel.subtitle ?: text
            visibility = if (this.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    // endregion

    // region - Blurred background

    open fun applyBlurredBackground(background: Drawable?) {
        // This listener is never removed. On each global layout pass it redraws the drawable into
        // a bitmap of contentLayout's current size and sets a rounded copy as the background. A
        // null drawable leaves the background unchanged.
        contentLayout?.viewTreeObserver?.addOnGlobalLayoutListener {
            background?.let {
                val bitmap = background.drawToBitmap(
                    width = contentLayout?.width ?: 0,
                    height = contentLayout?.height ?: 0,
                )
                contentLayout?.background = BitmapDrawable(
                    resources,
                    bitmap.roundCorners(CORNER_RADIUS.toDp()),
                )
            }
        }
    }

    // endregion
}
