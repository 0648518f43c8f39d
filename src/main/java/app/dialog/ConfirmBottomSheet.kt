/*
 * Presents a confirmation bottom sheet whose confirm button runs the action given to the
 * constructor. onCreateView inflates the sheet layout, onViewCreated wires its confirm and cancel
 * buttons, and onCreateDialog restyles the sheet's container each time the dialog appears. show
 * ignores calls made while this instance is already added.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import ru.dortavo.mtsliveapp.R.color as Colors
import ru.dortavo.mtsliveapp.R.layout as DialogStyles
import app.ui.Ids
import app.webbridge.dpToPx
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Both buttons close the sheet, but only confirm runs the action. A sheet that the system recreates
 * has lost its action, so its confirm only closes it.
 */
class ConfirmBottomSheet(
    private val action: () -> Any = {}
) : BottomSheetDialogFragment() {

    private val views = mutableMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(DialogStyles.confirmSheet, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Restyle the sheet's container once the dialog is shown
        setOnShowListener {
            (it as? BottomSheetDialog)?.findViewById<FrameLayout>(Ids.bottomSheet)?.run {
                setBackgroundResource(Colors.sheetBackground)
                // The sides get 8dp and the bottom 20dp, with no top padding, converted to pixels
                // for the current screen density.
                setPadding(dpToPx(8), 0, dpToPx(8), dpToPx(20))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second call on an instance already attached to a manager returns without doing
        // anything, so it never adds itself twice.
        if (isAdded) return
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    private fun initViews(root: View) {
        root.findViewById<TextView>(Ids.confirm).setOnClickListener {
            // The action runs before the sheet closes, and any value it returns is ignored.
            action.invoke()
            dismiss()
        }
        root.findViewById<TextView>(Ids.cancel).setOnClickListener {
            dismiss()
        }
    }

    private fun clearViews() {
        views.clear()
    }
}
