/*
 * Shows at most one dialog, sheet or modal at a time over the given root view, and also shows
 * snackbars. Each show method first checks a flag and three fragment tags. If anything is open, it
 * returns false without building the fragment. Otherwise it builds the fragment through a factory
 * that receives this host, shows it under its tag, sets the flag and returns true. Only close()
 * clears the flag and dismisses every tagged fragment.
 */
package feed2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.SheetDialogFragment
import ru.telvolin.design.Snackbar2
import ru.telvolin.design.Snackbars

internal class DateRangePickerHost(
    private val fragmentManager: FragmentManager,
    private val rootView: View
) : ScreenHost {

    // Stays set after a dialog was shown until close() is called.
    private var pickerShown = false

    override fun getContentView(): View = rootView

    override fun getFragmentManager(): FragmentManager = fragmentManager

    /**
     * The tag lookups mean a dialog still held by the fragment manager blocks a new one even while
     * the flag is false.
     */
    private fun isPickerShowing(): Boolean =
        pickerShown ||
            fragmentManager.findFragmentByTag(ModalDialog.tag) != null ||
            fragmentManager.findFragmentByTag(SheetDialog.tag) != null ||
            fragmentManager.findFragmentByTag("tag:date-range-picker") != null

    private fun FragmentManager.dismissDateRangePicker() {
        (findFragmentByTag("tag:date-range-picker") as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private fun FragmentManager.dismissBottomSheet() {
        (findFragmentByTag(ModalDialog.tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    private fun FragmentManager.dismissDialog() {
        (findFragmentByTag(SheetDialog.tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Dismissing with state loss allowed avoids an exception when close() runs after the fragment
     * manager has saved its state.
     */
    override fun close() {
        pickerShown = false
        fragmentManager.dismissBottomSheet()
        fragmentManager.dismissDialog()
        fragmentManager.dismissDateRangePicker()
    }

    /**
     * Building the picker is skipped entirely when busy, so the factory runs only for a picker
     * that will actually be shown.
     */
    override fun hasBadge(picker: (ScreenHost) -> MaterialDatePicker<*>): Boolean {
        if (isPickerShowing()) return false
        picker(this).show(fragmentManager, "tag:date-range-picker")
        pickerShown = true
        return true
    }

    override fun hasDivider(promoTypePickerBottomSheet: (ScreenHost) -> SheetDialogFragment): Boolean {
        if (isPickerShowing()) return false
        // Shown under SheetDialog.tag, which close() removes through dismissDialog.
        promoTypePickerBottomSheet(this).show(fragmentManager, SheetDialog.tag)
        pickerShown = true
        return true
    }

    /**
     * Snackbars bypass the one-at-a-time guard and leave the flag untouched.
     */
    override fun applyStyle(snackbar: (ScreenHost) -> Snackbar2.SnackbarConfig) {
        snackbar(this).build().show()
    }

    override fun hasTitle(modal: (ScreenHost) -> BaseModalCardFragment): Boolean {
        if (isPickerShowing()) return false
        // Shown under ModalDialog.tag, which close() removes through dismissBottomSheet.
        modal(this).show(fragmentManager, ModalDialog.tag)
        pickerShown = true
        return true
    }

    override fun applyAction(snackbars: (ScreenHost) -> Snackbars.Builder) {
        // The bottom system-bar inset, read from the content view's current window insets, becomes
        // the snackbar's bottom margin so it sits above that bar.
        val systemBars = WindowInsetsCompat.toWindowInsetsCompat(contentView.rootWindowInsets)
            .getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        snackbars(this)
            .withMarginBottom(systemBars)
            .build()
            .show()
    }

    private companion object {
        const val PADDING = 8
    }
}
