/*
 * A base bottom-sheet fragment that blurs the host activity behind itself and sizes its window by
 * device and orientation. onCreateDialog adds a hidden SSOBlurView over the activity's root and
 * builds a BottomSheetDialogWithStatusBar whose sheet container turns transparent when shown.
 * onViewCreated lets the subclass fill the view, pads it above the navigation bar, and on the
 * first layout pass that has a behavior it expands the sheet, shows the blur, zeroes the peek
 * height and registers BottomSheetHideCallback. onResume and configuration changes resize the
 * window, and onDestroyView hides the blur.
 */
package ru.telvolin.sso.view.bottomdialog

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.telvolin.sso.R
import ru.telvolin.sso.utils.BlurViewUtils
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.utils.NavigationBarUtils
import ru.telvolin.sso.view.blur.SSOBlurView

abstract class BaseBottomDialog : BottomSheetDialogFragment(), BottomDialog {

    /**
     * Created in onCreateDialog and stays null when there is no activity; it is shown on the first
     * layout pass and hidden in onDestroyView.
     */
    private var rootBlur: SSOBlurView? = null

    private fun startBlurAnimationIfNeed() {
        // The blur is shown only while the activity and its window exist.
        activity?.window ?: return
        rootBlur?.blurController?.setVisible(true)
    }

    /**
     * Read once from the ARG_THEME argument; if there are no arguments or no key, the default
     * rounded style is used.
     */
    private val themeRes by lazy {
        arguments?.getInt(ARG_THEME, R.style.SDKSSOBaseRoundedBottomSheetDialog)
            ?: R.style.SDKSSOBaseRoundedBottomSheetDialog
    }

    /**
     * The subclass fills the view here; the result must contain sdkssoDialogRoot, which
     * onViewCreated pads right after this call.
     */
    abstract fun createView(view: View, savedInstanceState: Bundle?)

    override fun getTheme() = themeRes

    private fun transparentBackgroundForBottomSheet(dialog: Dialog) {
        // The sheet container's own background is cleared when the dialog is shown, so only the
        // content's background stays visible.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        // FLAG_LAYOUT_NO_LIMITS lets the dialog window extend past the screen's normal bounds.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun hide() {
        // Dismisses only while visible, and allows state loss so a call after the state is saved
        // doesn't throw.
        if (isVisible)
            dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        rootBlur = activity?.run {
            val content = findViewById<FrameLayout>(android.R.id.content)
            // The blur view is added on top of the activity's whole view tree.
            val rootView = content.rootView as ViewGroup
            SSOBlurView(this).also { view ->
                val overlayColor = ContextCompat.getColor(this, R.color.sso_background_overlay)
                view.overlayColor = overlayColor
                view.blurController.setOverlayColor(overlayColor)
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.sso_ds_transparent))
                rootView.addView(view)

                // The blur radius is 15 in a dark theme and 25 otherwise.
                val radius = if (with(BlurViewUtils) { isDarkTheme }) {
                    15f
                } else {
                    25f
                }
                val decorView = window.decorView
                val rootViewInner = decorView.findViewById<View>(android.R.id.content)
                val windowBackground = decorView.background

                // The blur samples the content view and uses the window background to clear each
                // frame; it stays invisible until startBlurAnimationIfNeed.
                view.setupWith(rootViewInner as ViewGroup)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(radius)
                    .setVisible(false)
            }
        }
        return BottomSheetDialogWithStatusBar(this, requireContext(), theme).also {
            transparentBackgroundForBottomSheet(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createView(view, savedInstanceState)

        // Pads the bottom of the dialog root by the navigation bar height
        val root = view.findViewById<View>(R.id.sdkssoDialogRoot)
        val navigationBarHeight = with(NavigationBarUtils) { requireContext().getNavigationBarHeight() }
        root.setPadding(
            root.paddingLeft,
            root.paddingTop,
            root.paddingRight,
            navigationBarHeight
        )

        // On the first layout pass with a bottom sheet behavior, the expanded state, zero peek
        // height and the hide callback are applied once, then the listener removes itself.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // If the dialog isn't a BottomSheetDialog or has no behavior, the method returns
            // without removing the listener, so it tries again on later layout passes.
            override fun onGlobalLayout() {
                (dialog as? BottomSheetDialog)?.behavior?.run {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    startBlurAnimationIfNeed()
                    onViewRendered()
                    addBottomSheetCallback(BottomSheetHideCallback(this@BaseBottomDialog))
                } ?: return
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun BottomSheetBehavior<*>.onViewRendered() {
        // With a peek height of 0, a collapsed sheet shows nothing, and BottomSheetHideCallback
        // then dismisses the dialog.
        peekHeight = 0
    }

    override fun onDestroyView() {
        // The blur is hidden before the view hierarchy is torn down.
        rootBlur?.let { with(BlurViewUtils) { it.hideBlur() } }
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    override fun onResume() {
        super.onResume()
        updateLayout()
    }

    /**
     * On a tablet or in landscape the width is 475dp converted to pixels and rounded; for example,
     * density 2.0 gives 475*2+0.5 = 950.5, which becomes 950 px. Otherwise the window fills the
     * width, and the height always matches the parent.
     */
    private fun updateLayout() {
        val isOrientationLandscape =
            requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (with(MiscUtils) { requireActivity().isTablet() } || isOrientationLandscape) {
            val dialogWidth = 475 * Resources.getSystem().displayMetrics.density + 0.5f

            dialog?.window?.setLayout(dialogWidth.toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    companion object {
        const val ARG_THEME = "arg_theme"
    }
}
