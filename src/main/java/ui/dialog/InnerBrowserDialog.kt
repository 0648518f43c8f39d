/*
 * Shows a web view screen as a non-draggable bottom sheet sized to the whole display. Unlike the
 * other dialogs, prepare runs only from show, which refuses to open while a dialog with the same
 * tag is registered. When the window appears, sizeSheet keeps the content frame and expands it.
 * onViewCreated registers the dialog, calls createView and installs a back key handler that steps
 * back through the web view's history before closing. onDestroy drops the registration, may
 * restore a black status bar and posts this dialog to an activity-scoped view model.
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
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.cashback.core.ActiveViewRegistry
import res.Ids
import ru.dortavo.mtsliveapp.R.style as Styles
import app.viewmodels.FragmentClassViewModel

abstract class InnerBrowserDialog(private val layoutId: Int) : BottomSheetDialogFragment(), Hideable {
    /**
     * Sheet content frame found in sizeSheet; null until the dialog has been shown.
     */
    private var contentFrame: FrameLayout? = null
    /**
     * Scoped to the activity, so fragments of the same activity asking the same provider share
     * this instance; it is first read in onDestroy.
     */
    private val viewModel: FragmentClassViewModel by lazy {
        ViewModelProvider(requireActivity(), FragmentClassViewModel.Factory()).get(
            FragmentClassViewModel::class.java
        )
    }

    val viewsById: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns the width of the screen
     */
    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Returns the height of the screen
     */
    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    private fun onDialogShow(dialog: DialogInterface) {
        (dialog as? BottomSheetDialog)?.run {
            sizeSheet(this)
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

    /**
     * Back steps one page back in the web view when it has history and dismisses the dialog
     * otherwise; only key down acts, and both down and up return true.
     */
    private fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val webView = this.getWebView()
                if (webView?.canGoBack() == true) {
                    val webView2 = this.getWebView()
                    webView2?.goBack()
                } else {
                    dismiss()
                }
            }
            true
        }
        else -> {
            false
        }
    }

    fun getContentFrame(): FrameLayout? {
        return contentFrame
    }

    private fun sizeSheet(dialog: BottomSheetDialog) {
        contentFrame = dialog.findViewById(Ids.BOTTOM_SHEET_DIALOG_CONTENT)
        val behavior = dialog.behavior
        behavior.run {
            // With dragging off, swipes can't move or close the sheet; back is handled by onKey.
            isDraggable = false
            val frameStyle: ViewGroup.LayoutParams? = contentFrame?.layoutParams
            val sheetHeight = getScreenHeight()
            val sheetWidth = getScreenWidth()
            // Height and width come from the whole display's metrics, so on a 1080 by 2340 pixel
            // display the frame is set to exactly that size.
            frameStyle?.apply {
                height = sheetHeight
                width = sheetWidth
            }
            contentFrame?.layoutParams = frameStyle
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    abstract fun prepare(fragmentManager: FragmentManager)

    abstract fun getWebView(): WebView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No prepare call here, unlike the other dialogs: it runs only from show.
        setStyle(STYLE_NORMAL, Styles.INNER_BROWSER_DIALOG_STYLE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { _dialog -> onDialogShow(_dialog) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(layoutId, container, false)

    override fun onDestroy() {
        ActiveViewRegistry.activeViews.remove(this)
        // When the last registered view left after this one's removal is a FullScreenDialog, the
        // status bar goes back to the black that dialog uses while open.
        if (ActiveViewRegistry.activeViews.isNotEmpty() &&
            ActiveViewRegistry.activeViews[ActiveViewRegistry.activeViews.lastIndex] is FullScreenDialog
        ) {
            requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.black)
        }
        viewModel.postFragmentClass(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * By default cleanup only empties viewsById.
     */
    open fun clearViews() {
        viewsById.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        ActiveViewRegistry.activeViews.add(this)
        createView(view, savedInstanceState)
        dialog?.setOnKeyListener { _dialog, keyCode, event -> onKey(_dialog, keyCode, event) }
    }

    /**
     * Allows inner view additions
     */
    abstract fun createView(
        view: View,
        savedInstanceState: Bundle?,
    )

    fun show(fragmentManager: FragmentManager) {
        // The registry check only sees dialogs whose view already exists, since registration
        // happens in onViewCreated; DialogFragment.show then adds the fragment under the tag
        // through its own transaction.
        if (!this.isAdded) {
            val alreadyOpen =
                ActiveViewRegistry.activeViews.find { view ->
                    (view as? InnerBrowserDialog)?.tag == "Inner_browser_tag"
                }
            if (alreadyOpen != null) return
            this.hide()
            this.prepare(fragmentManager)
            this.show(fragmentManager, "Inner_browser_tag")
        }
    }
}
