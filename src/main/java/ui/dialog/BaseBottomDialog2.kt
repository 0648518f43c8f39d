/*
 * Shows a layout as a bottom sheet that opens fully expanded, and keeps a shared registry and a
 * web event channel in step with it. Callers use show, which checks the tag and the registry, runs
 * prepare, adds the fragment and sends ElementOpened. When the window appears, styleSheet runs and
 * then the subclass's configureSheet. onViewCreated registers the dialog and swaps the navigation
 * bar colour. Dismissal removes the fragment and its registry entry, and sends ElementHidden once
 * the registry is empty.
 */
package ui.dialog

import app.analytics3.CashbackEvent
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.cashback.core.ActiveViewRegistry
import app.cashback.core.WebEventBus
import app.logging3.Logger
import ru.dortavo.mtsliveapp.R.color as Colors
import res.Ids
/**
 * Base class for all bottom dialogs
 */
abstract class BaseBottomDialog2(
    private val layoutId: Int,
) : BottomSheetDialogFragment(),
    Hideable {
    private var savedNavigationBarColor: Int? = null
    val viewsById: MutableMap<Int, View> = mutableMapOf()

    private fun onDialogShow(dialog: DialogInterface) {
        // Only a BottomSheetDialog has a behavior and the sheet container, so any other dialog is
        // ignored; styling runs first so configureSheet can still override the expanded defaults.
        val d = dialog as? BottomSheetDialog ?: return
        styleSheet(d)
        configureSheet(d)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        try {
            // A commit can throw, for example after the host has saved its state; the error is
            // only logged so the registry cleanup below still runs.
            this.getHostManager()?.commit {
                remove(this@BaseBottomDialog2)
            }
        } catch (ex: Exception) {
            ex.message?.let { Logger.log(it) }
        }
        ActiveViewRegistry.activeViews.remove(this)
        // ElementHidden is sent only when no registered view is left, so closing one of two open
        // views sends nothing.
        if (ActiveViewRegistry.activeViews.isEmpty()) {
            WebEventBus.sendEvent(CashbackEvent.ElementHidden, this.getWebView())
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

    @SuppressLint("ClickableViewAccessibility")
    abstract fun configureSheet(dialog: BottomSheetDialog)

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun styleSheet(dialog: BottomSheetDialog) {
        val container: FrameLayout? = dialog.findViewById(Ids.BOTTOM_SHEET_DIALOG_CONTENT)
        container?.setBackgroundResource(Colors.BOTTOM_SHEET_BACKGROUND)
        val behavior = dialog.behavior
        // With collapsing skipped and the state set to expanded, the sheet opens at full height
        // and a swipe down dismisses it instead of stopping at a collapsed height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * @return the instance of [FragmentManager] that hosts and manages the dialog
     */
    abstract fun getHostManager(): FragmentManager?

    abstract fun getWebView(): WebView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog opened through show has already run prepare once with the caller's manager;
        // here it runs again with the activity's manager.
        prepare(requireActivity().supportFragmentManager)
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
    ): View = inflater.inflate(this.layoutId, container, false)

    override fun onDestroy() {
        // Empties the whole shared registry, not only this dialog's entry, then restores the
        // navigation bar colour saved in onViewCreated.
        ActiveViewRegistry.activeViews.clear()
        savedNavigationBarColor?.let {
            requireActivity().window.navigationBarColor = it
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    abstract fun clearViews()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        ActiveViewRegistry.activeViews.add(this)
        createView(view, savedInstanceState)
        savedNavigationBarColor = requireActivity().window.navigationBarColor
        requireActivity().window.navigationBarColor =
            ContextCompat.getColor(requireContext(), Colors.BOTTOM_SHEET_DIALOG_STATUS_BAR_COLOR)
        dialog?.setOnDismissListener { _dialog -> onDialogDismiss(_dialog) }
    }

    abstract fun createView(
        view: View,
        savedInstanceState: Bundle?,
    )

    fun show(fragmentManager: FragmentManager) {
        // Goes on only when this instance is not added and the manager holds no fragment under the
        // shared tag.
        if (!this.isAdded && (fragmentManager.findFragmentByTag("Base_dialog_tag") == null)) {
            val existingChild =
                ActiveViewRegistry.activeViews.firstOrNull { view ->
                    (view as? Fragment)?.tag == "Base_dialog_tag"
                }
            // A registry entry with the tag that is still among the manager's fragments means one
            // is open, so nothing happens; otherwise the entry is stale and is dropped. When none
            // is found, existingChild is null and the contains check is false.
            if (fragmentManager.fragments.contains(existingChild as? Fragment)) return
            ActiveViewRegistry.activeViews.remove(existingChild)
            this.hide()
            this.prepare(fragmentManager)
            try {
                // On IllegalStateException, as when the host's state is already saved, nothing is
                // added and no ElementOpened event is sent.
                fragmentManager.commit {
                    add(this@BaseBottomDialog2, "Base_dialog_tag")
                }
            } catch (ex: IllegalStateException) {
                Logger.log("Can not add BaseBottomDialog")
                return
            }
            WebEventBus.sendEvent(CashbackEvent.ElementOpened, this.getWebView())
        }
    }
}
