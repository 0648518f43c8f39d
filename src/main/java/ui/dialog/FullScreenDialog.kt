/*
 * Shows a layout as a bottom sheet that fills the screen and draws under the system bars, with a
 * black status bar while it is open. onCreate sets the full screen style and calls prepare with
 * the activity's manager. The custom dialog resizes its sheet views once attached to the window.
 * onViewCreated runs the subclass's createView, saves and blackens the status bar colour,
 * registers the dialog and installs the back key handler. onDestroy puts the colour back and drops
 * the registration.
 */
package ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.view.WindowCompat as InsetsControllerFactory
import app.cashback.core.ActiveViewRegistry
import app.resources2.IdRes
import app.logging3.Logger
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import res.Ids
import ru.dortavo.mtsliveapp.R.style as Styles
/**
 * Base class for full screen bottom dialogs
 */
abstract class FullScreenDialog(private val layoutId: Int) : BottomSheetDialogFragment(), Hideable {
    /**
     * Status bar colour from before the dialog turned it black; null until onViewCreated, in which
     * case onDestroy leaves the current colour.
     */
    private var savedStatusBarColor: Int? = null

    val viewsById: MutableMap<Int, View> = mutableMapOf()

    private fun getMatchParentHeight(): Int {
        // A new MATCH_PARENT params object keeps MATCH_PARENT (-1) in its height field, so this
        // returns that flag, not a pixel height.
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).height
    }

    /**
     * Returns the width of the screen
     */
    private fun getScreenWidth(): Int {
        // Resources.getSystem() gives the whole display's metrics, not those of this window.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Back dismisses on key down; both down and up return true, so the up event isn't passed on to
     * the dialog's own back handling.
     */
    private fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
            if (event.action == KeyEvent.ACTION_DOWN) {
                dismiss()
            }
            true
        }
        else -> {
            false
        }
    }

    /**
     * Hides the dialog if it was visible
     */
    override fun hide() {
        if (this.isVisible) {
            this.dismissAllowingStateLoss()
        }
    }

    abstract fun prepare(fragmentManager: FragmentManager)

    abstract fun clearViews()

    /** The fragment manager that [prepare] was given, where a dialog keeps it. */
    open val storedFragmentManager: FragmentManager? get() = null

    /** Shows the dialog in [fragmentManager] under the dialog's own tag. */
    abstract fun show(fragmentManager: FragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must come before the dialog is created, which is why it sits in onCreate ahead
        // of onCreateDialog.
        setStyle(STYLE_NORMAL, Styles.FULL_SCREEN_BOTTOM_DIALOG_STYLES)
        prepare(requireActivity().supportFragmentManager)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                // Turning off decor fitting on the window and fitsSystemWindows on the sheet,
                // coordinator and content lets them extend under the status and navigation bars
                // without inset padding.
                window?.let { win ->
                    InsetsControllerFactory.setDecorFitsSystemWindows(win, false)
                }
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                findViewById<View?>(IdRes.BOTTOM_SHEET_DIALOG)?.run {
                    fitsSystemWindows = false
                }
                findViewById<View?>(IdRes.BOTTOM_SHEET_DIALOG_COORDINATOR)?.run {
                    fitsSystemWindows = false
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                }
                findViewById<View?>(Ids.BOTTOM_SHEET_DIALOG_CONTENT)?.run {
                    fitsSystemWindows = false
                    val params: ViewGroup.LayoutParams? = this.layoutParams
                    // The content frame gets height MATCH_PARENT and the full display width in
                    // pixels, e.g. 1080 on a display 1080 pixels wide.
                    val sheetHeight = getMatchParentHeight()
                    val sheetWidth = getScreenWidth()
                    params?.run {
                        height = sheetHeight
                        width = sheetWidth
                    }
                    layoutParams = params
                    background = ContextCompat.getDrawable(context, Drawables.BG_RADIUS_TOP)
                    setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(layoutId, container, false)

    override fun onDestroy() {
        val _activity = requireActivity()
        savedStatusBarColor?.let { savedStatusBarColor ->
            _activity.window?.statusBarColor = savedStatusBarColor
        }
        try {
            // Removal is wrapped so that a failure is only logged and super.onDestroy still runs.
            ActiveViewRegistry.activeViews.remove(this)
        } catch (ex: Exception) {
            ex.message?.let { Logger.log(it) }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().run {
            createView(view, savedInstanceState)
            // Saved after createView and before the colour turns black, so getSavedStatusBarColor
            // returns the colour from before the dialog.
            savedStatusBarColor = this@run.window?.statusBarColor
            this@run.window?.statusBarColor = ContextCompat.getColor(
                requireContext(),
                android.R.color.black
            )
            ActiveViewRegistry.activeViews.add(this@FullScreenDialog)
            // The key listener goes on the dialog from onCreateDialog, routing back presses to
            // onKey.
            dialog?.setOnKeyListener { _dialog, keyCode, event -> onKey(_dialog, keyCode, event) }
        }
    }

    /**
     * Allows inner view additions
     */
    abstract fun createView(
        view: View,
        savedInstanceState: Bundle?,
    )

    fun getSavedStatusBarColor(): Int? {
        return savedStatusBarColor
    }
}
